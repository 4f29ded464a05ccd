/*
 * Page event handler that draws fixed decorations on every page of the generated PDF: a two-cell
 * header line near the top edge, a footer with a "page n /" label followed by a shared template
 * image, and a large rotated watermark under the page content whose colour alternates by page
 * parity. The template is created once when the document opens and wrapped as an Image. Every
 * footer places that same image, so the text written into the template when the document closes
 * shows up in all of them.
 */
package quameren;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;

//Decorador de Paginas PDF
final class PdfPageDecorator extends PdfPageEventHelper{
        
        /**
         * Shared 30 by 16 point template that stays empty while pages are drawn. onCloseDocument
         * writes the page total into it at y 6, centred at an x of four times the digit count of
         * the writer's page number: for page number 12, x is 2 << 2 = 8.
         */
        private PdfTemplate tmplt;
    
        /**
         * Image view of tmplt, so the template can sit in a table cell in each footer before its
         * content exists.
         */
        private Image img;
    
    //----------------------------------------------------------------------------
    
        public final void onOpenDocument(PdfWriter wr, Document doc){
    
            tmplt = wr.getDirectContent().createTemplate(30, 16); //Mide la imagen que se ubicara en en Pie de Pagina        
            try{
                img = Image.getInstance(tmplt);
            }catch(DocumentException e){
                // DocumentException is checked and these event overrides declare no throws, so it
                // is rethrown as the unchecked ExceptionConverter.
                throw new ExceptionConverter(e);
            }
    
        }
    
        public final void onEndPage(PdfWriter wr, Document doc){
    
            Font urlFont = FontFactory.getFont("Courier", 11f, Font.BOLD, new Color(139, 0, 0));
    
            Font titleFont = FontFactory.getFont("Courier", 11f, Font.BOLD, new Color(0, 0, 128));    
    
            PdfPTable table = new PdfPTable(                                    
                    new float[] { 1, 1}
            );
            // Table width is the page width minus 50; on the Letter page this program uses, 612
            // points wide, that gives 562, split evenly between the two cells.
            table.setTotalWidth(wr.getPageSize().getWidth()- 50);                  
    
            PdfPCell urlCell = new PdfPCell(
                    new Paragraph("https://notas-demo.example", urlFont)
            );
            urlCell.setHorizontalAlignment(Element.ALIGN_CENTER);//Alinea al Centro
            urlCell.setBorder(Rectangle.NO_BORDER);//Quitar Borde   
            
            PdfPCell titleCell = new PdfPCell(
                    new Paragraph("Demo Nota de Remision 2 - Xls", titleFont)
            );
            titleCell.setHorizontalAlignment(Element.ALIGN_CENTER);//Alinea al Centro
            titleCell.setBorder(Rectangle.NO_BORDER);//Quitar Borde

            table.addCell(urlCell);//Agrega a la Tabla
            table.addCell(titleCell);//Agrega a la Tabla

            // Rows 0 to -1 mean all rows. The table's top-left corner is at x 34 and 15 points
            // below the top edge. It is drawn straight onto the page content, not through the
            // document flow, so margins do not apply.
            table.writeSelectedRows(
                    0, -1, 34, (wr.getPageSize().getHeight()- 15), wr.getDirectContent()

            );

            drawFooter(wr);

            // Even page numbers get a red watermark and odd ones a blue one. Both go on the
            // under-content layer, so page text paints over them, centred on the page and rotated
            // 45 degrees.
            if(wr.getPageNumber()% 2 == 0){

                ColumnText.showTextAligned(wr.getDirectContentUnder(), Element.ALIGN_CENTER,
                        new Phrase("Demostracion - Compra la Aplicacion", FontFactory
                                .getFont("Courier-Bold", 30, Font.BOLD, new Color(255, 0, 0))),
                        (doc.getPageSize().getWidth()/ 2),
                        (doc.getPageSize().getHeight()/ 2),

                        45F);

            }else{

                ColumnText.showTextAligned(wr.getDirectContentUnder(), Element.ALIGN_CENTER,
                        new Phrase("Demostracion - Compra la Aplicacion", FontFactory
                                .getFont("Courier-Bold", 30, Font.BOLD, new Color(0, 0, 255))),
                        (doc.getPageSize().getWidth()/ 2),
                        (doc.getPageSize().getHeight()/ 2),

                        45F);

            }

        }               

    //------------------------------------------------------------------------------------        

        private void drawFooter(PdfWriter wr){

            PdfPTable table = new PdfPTable(3);

            try{

                int totalWidth;

                // Column widths in points sum to 408 + 88 + 38 = 534, which becomes the locked
                // total width so each column keeps its exact size.
                int[] widths = new int[]{408, 88, 38};

                totalWidth = 0;
    
                for(int count = 0;count < widths.length;count++){

                    totalWidth += widths[count];

                }

                table.setWidths(widths);
                table.setTotalWidth(totalWidth);
                table.setLockedWidth(true);
                // Default-cell settings apply only to cells added from a Phrase; the image cell
                // below is built by hand and sets its own border and padding.
                table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
                Font footerFont = FontFactory.getFont("Courier", 12f, Font.BOLD, new Color(0, 0, 0));
                table.addCell(new Phrase(
                        "Puedes Comprar la aplicacion Java \u00f3 Android", footerFont));
                // Changed after the first addCell, so only the page-number cell is right-aligned
                // against the image, not the leading text.
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                // Gives text such as " 5 /", which the image cell beside it completes with the
                // total written at close.
                table.addCell(new Phrase(String.format(" %d /", wr.getPageNumber()), footerFont));
                PdfPCell cell = new PdfPCell(img);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setPaddingTop(4f);
                cell.setPaddingLeft(6f);
                table.addCell(cell);

                PdfContentByte directContent = wr.getDirectContent();

                // The Artifact tag marks the footer as page decoration rather than document
                // content for tagged-PDF readers.
                directContent.beginMarkedContentSequence(new PdfName("Artifact"));

                // Rows 0 to 30 cover the single footer row; its top-left corner sits at x 30, y
                // 30, near the bottom of the page.
                table.writeSelectedRows(
                        0, 30, 30, 30, directContent
                );

                directContent.endMarkedContentSequence();

            }catch(DocumentException de){
                throw new ExceptionConverter(de);
            }

        }

    //------------------------------------------------------------------------------------

        public final void onCloseDocument(PdfWriter wr, Document doc){

            //Escribe el total de paginas en la plantilla del pie de pagina
            ColumnText.showTextAligned(tmplt, Element.ALIGN_CENTER,
                    new Phrase(String.valueOf(wr.getPageNumber()- 1)),
                    (String.valueOf(wr.getPageNumber()).length())<< 2,
                    6,

                    0);

        }

    }
