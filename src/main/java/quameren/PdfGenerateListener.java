/*
 * Handles the generate button: when the input path field names an existing regular file, it passes
 * both path fields to QuameRen.generatePdf; otherwise the click does nothing.
 */
package quameren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JTextField;

final class PdfGenerateListener implements ActionListener{
   
    private JTextField oPath;
    
    private JTextField iPath;
    
    public PdfGenerateListener(JTextField oPath,JTextField iPath){
        
        this.oPath = oPath;
        
        this.iPath = iPath;
        
    }
    
    //--------------------------------------------------------------------------------
    
    @Override
    public final void actionPerformed(ActionEvent e){
        
        File arch;
        
        arch = new File(iPath.getText());
            
       // A missing path or a directory ends here silently, with no dialog shown.
       if(arch.isFile() && arch.exists()){
        
        QuameRen.generatePdf(oPath, iPath);
        
       } }
}
