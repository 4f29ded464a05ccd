/*
 * Starts a small Swing window with two path fields, one for an input spreadsheet and one for an
 * output PDF, plus a button wired to PdfGenerateListener. generatePdf checks the paths and opens a
 * Letter-size document with a PdfWriter on the output file. It then sets metadata and registers
 * PdfPageDecorator for the header, footer and watermark, and lets RemisionPdfWriter fill the
 * content from the spreadsheet. It runs on the Swing event thread from the button listener, so the
 * window does not respond until the PDF is written and the dialog is closed. Errors are reported
 * only through message dialogs.
 */
package quameren;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class QuameRen {
    
        /**
         * The frame is made visible after the last add, so the rows and the button are drawn at
         * once.
         */
        public static void main(String[] args){
        
            JFrame ventanaPrincipal;
            JTextField opdfPath;
            JTextField ixlsPath;
            JPanel pdfPanel;
            JPanel xlsPanel;
            JButton boton;
            PdfGenerateListener handler;

            (ventanaPrincipal = new JFrame("https://notas-demo.example "
                  + " - \"Demostracion Nota de Remision 2 Origen de Datos Xls\"")).setSize(900, 150);
            // Closing the window ends the whole JVM.
            ventanaPrincipal.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

            // Three rows and one column, filled in add order: the XLS row goes on top, then the
            // PDF row, then the button, whatever order the fields were created in.
            ventanaPrincipal.setLayout(new GridLayout(3, 1));

            (opdfPath = new JTextField(60)).setText("C:\\NotaRemision\\QuameRen.pdf");
            // The tooltip states the rule that generatePdf enforces with a case-sensitive
            // endsWith, so a name ending in .PDF is rejected.
            opdfPath.setToolTipText("La extension del archivo tiene que ser .pdf");
            (pdfPanel = new JPanel(new FlowLayout(FlowLayout.LEFT))).add(new JLabel("Ruta Creacion del PDF:"));
            pdfPanel.add(opdfPath);

            (ixlsPath = new JTextField(60)).setText("C:\\NotaRemision\\XlsNota2.xls");

            (xlsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT))).add(new JLabel("Ruta Archivo XLS:"));
            xlsPanel.add(ixlsPath);

            ventanaPrincipal.add(xlsPanel);
            
            ventanaPrincipal.add(pdfPanel);

            // The listener keeps the fields themselves, not their text, so the paths used are
            // whatever is typed at click time.
            handler = new PdfGenerateListener(opdfPath, ixlsPath);

            boton = new JButton("Generar");

            ventanaPrincipal.add(boton);

            boton.addActionListener(handler);

            ventanaPrincipal.setVisible(true);
  
        }

        /**
         * Builds the PDF for the two given fields. Both must be non-empty and the output name must
         * end in .pdf; otherwise one error dialog is shown and nothing is written.
         */
        public static void generatePdf(JTextField oPath, JTextField iPath){
        
            Document document;
            String outputFileName;
            String inputFileName;
            PdfWriter writer;
            FileOutputStream output;
            
            if(oPath.getText().length() > 0 && iPath.getText().length() > 0
                    && oPath.getText().endsWith(".pdf")){
            
                    // Order matters: the page event must be set before document.open(), or
                    // onOpenDocument never creates the page-count template that every footer uses.
                    // Any exception is shown in a dialog, such as the output file being locked by
                    // a viewer; the output file is closed first, so it is not left open.
                    output = null;
                    try{
                
                    //Cambia Tipo de Hoja y Margenes--------------------------------------------------------    
                    (document = new Document(PageSize.LETTER)).setMargins(
                            10.0F, 10.0F, 30.0F, 30.0F
                    );
                                        
                    // Mirroring swaps the left and right margins on alternate pages.
                    document.setMarginMirroring(true);
                    
                    PdfWriter.getInstance(document, new ByteArrayOutputStream());

                    //Establece Entrada y Salida del archivo------------------------------------------------
                
                    outputFileName = oPath.getText();
                    
                    // Only the path text is passed on; RemisionPdfWriter opens the spreadsheet
                    // itself.
                    inputFileName = iPath.getText();
            
                    (writer = PdfWriter.getInstance(document,
                    output = new FileOutputStream(outputFileName))).setFullCompression();
            
                    //Informacion Interna de Archivo PDF----------------------------------------------------
                    
                    String keywords;
                    String subject;
                    String title;
                    String creator;
                    
                    keywords = "";  //Palabra Clave
                    
                    subject = "";   //Tema

                    title = "Reporte";
                    
                    creator = "https://notas-demo.example";
                    
                    // Metadata is added only for non-blank values, so with the values above the
                    // author and title are set and the empty subject and keywords are skipped.
                    if(creator.trim().length() > 0){document.addAuthor(creator);}
                    
                    document.addCreator("https://notas-creador.example");

                    if(subject.trim().length() > 0){document.addSubject(subject);}
                    
                    if(title.trim().length() > 0){document.addTitle(title);}
                    
                    if(keywords.trim().length() > 0){document.addKeywords(keywords);}
                    
                    //Evento de Encabezado y Pie de Pagina--------------------------------------------------
                    writer.setPageEvent(new PdfPageDecorator());
            
                    //Abre Documento PDF-------------------------------------------------------------------- 
                    document.open();

                    //Outline de Contenido Directo-----------------------------------------------------------            
                    writer.getDirectContent().getRootOutline();
                    
                    
                    /** * Inicia Llamada a Funcion de Programa por separado        **/
                    
                    RemisionPdfWriter.writeRemision(document, inputFileName);
                    
                    // showMessageDialog is modal and blocks, so document.close(), which finishes
                    // the file, runs only after the user dismisses this dialog.
                    JOptionPane.showMessageDialog(null, "Puedes Comprar la Aplicacion Java \u00f3 Android");
            
                    //Cierra Documento PDF
                    document.close();
                    
                }catch(Exception ex){
                    if(output != null){try{output.close();}catch(IOException closeEx){}}
                    JOptionPane.showMessageDialog(null, ex.getMessage() + 
                    "\n\nCierra el Archivo PDF si lo Tienes abierto e Intenta de Nuevo");}
        
       }else{
       
        // Reached when either field is empty or the output name lacks the .pdf ending.
        JOptionPane.showMessageDialog(null, "Error\n"
                + "Ingresa la URL del Archivo que contiene los Datos\n"
                + "Especifica la Ruta y el nombre del archivo pdf");
            
       }
    }
}
