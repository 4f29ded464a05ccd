/*
 * Reads the first sheet of an .xls workbook and adds one table to an open iText document: a title,
 * a framed header box, item lines and a totals block. Rows from index 1 down are item lines when
 * columns 0, 1 and 2, printed under the Cantidad, Articulo and Precio headings, are all non-blank;
 * column 5 of rows 0 to 6 holds the header values. writeRemision scans the sheet twice with the
 * same test. The first scan adds up the gross total and splits it into subtotal and tax, and the
 * second emits one table row per line. The title, header box and column headings form the table's
 * repeating header, and the totals block forms its repeating footer.
 */
package quameren;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;

/**
 * Stateless: every member is static, and each call to writeRemision reads the workbook afresh.
 */
public final class RemisionPdfWriter {

    //Funcion para Convertir Cadena a Float (Real)------------------------------

    private static float parseFloat(String value){

        // Parses with the Float(String) constructor, which follows Float.parseFloat. "12.5" gives
        // 12.5, while text with a comma such as "12,5", or any other non-number, gives 0 instead
        // of an exception, so callers swap commas for dots first.
        float converted;

        try{
            converted = new Float(value);
        }catch(NumberFormatException e){
            converted = 0;
        }

        return converted;

    }

    //--------------------------------------------------------------------------

    private static String repeatTwice(String value){

        // Returns value joined to itself, so "#" becomes "##"; an empty value returns an empty
        // string.
        StringBuilder repeatedDec = new StringBuilder("");

        if(value.length() > 0){
        
            for(int count = 1;count <= 2;count++){            
                repeatedDec.append(value);
            }
        }

        return repeatedDec.toString();

    }
    
    //--------------------------------------------------------------------------

    private static String formatMoney(double value){

        String pattern;
        
        // Builds "###,###.##": digits grouped in threes and at most two fraction digits, with no
        // zeros forced, so 37.5 prints as 37.5 and 40.0 as 40.
        pattern = new StringBuilder("###,###").append(
                new StringBuilder(".").append(repeatTwice("#")).toString()
                ).toString();

        // Separators come from the Spanish (Mexico) locale symbols, not the JVM default, so output
        // does not vary with the machine's locale; DecimalFormat rounds half-even to the two
        // places.
        DecimalFormat fmt = new DecimalFormat(pattern,
                DecimalFormatSymbols.getInstance(new Locale("es", "MX")));
                // The dollar sign is prefixed to whatever the format yields.
                return new StringBuilder("$").append(fmt.format(value)).toString();

    }

    //--------------------------------------------------------------------------

    
    private static String formatMoney(float value){

        String fResult;

        // Starts as "$0" and is returned unchanged only if formatting throws
        // NumberFormatException.
        fResult = "$0";

        try{
            // Widening to double keeps the float's binary error, so 0.1f becomes 0.10000000149...;
            // the two-digit rounding hides this and prints 0.1.
            fResult = formatMoney((double) value);
        }catch(NumberFormatException e){}

        return fResult;

    }

    //--------------------------------------------------------------------------

    private static String parseAndFormatMoney(String unformatted){

    String fResult;

    fResult = "$0";

    // Text that does not parse gives "$0".
    try{
            // Parses the text as a float, then formats it, so "12.5" gives $12.5. No comma
            // replacement happens here; the caller passes text that is already converted.
            fResult = formatMoney((double) (new Float(unformatted)));
        }catch(NumberFormatException e){}

        return fResult;
    }
    
    //Escribe Remision--------------------------------------------------------------
    
    public static void writeRemision(Document document, String arch){

            // Any exception here is passed on to the caller, which shows its message; the table is
            // then not added.
            try{

                //Variables de Recorrido de Archivo XLS-----------------------------------------------
                    
                WorkbookSettings wstg;

                // Only sheet 0 of the workbook is read; any other sheets are ignored.
                Sheet hja;
                
                //Variables de Rows and Columns-------------------------------------------------------
                
                int columns;
                
                // columns and rows come from the sheet's extent, and both loops and every header
                // read are bounded by them.
                int rows;
                
                //Variables Datos de Encabezado-------------------------------------------------------  
                
                String folio;

                String elFecha;

                String elCliente;

                String elDomicilio;

                String laCondicion;

                String elConducto;

                String noPedido;
                
                //Variables para Fila final------------------------------------------------------------                               
                
                float total;
                
                // subtotal and iva are derived from total after the first scan: subtotal = total /
                // eliva and iva = total - subtotal.
                float subtotal;
                
                float iva;
                
                // eliva is the divisor that treats the summed line amounts as already including
                // 16% tax.
                float eliva;
                
                //--------------------------------------------------------------------------------------
                
                total = 0;
                // These zero start values are what print when the sheet has no rows or columns,
                // giving $0 in all three totals.
                subtotal = 0;
                iva = 0;

                // Parsed from text, this is the nearest float to 1.16.
                eliva = parseFloat("1.16");
                                                
                //--------------------------------------------------------------------------------------
                
                    //Configuracion del libro XLS
                    
                    wstg = new WorkbookSettings();
                    
                    // Sets the character encoding jxl uses to decode text in the workbook, with
                    // Spanish locale and regional settings below.
                    wstg.setEncoding("ISO-8859-1");
                    
                    wstg.setLocale(new Locale("es","ES"));
                    
                    wstg.setExcelDisplayLanguage("ES");
                    
                    wstg.setExcelRegionalSettings("ES");
                
                    //Li archivo arch y dejolo en hja
                    
                    hja = Workbook.getWorkbook(new File(arch), wstg).getSheet(0);
                    
                    //Le asigno el esquema de la hoja a las variables columns y rows
                    
                    columns = hja.getColumns();
                    
                    // Row 0 is never treated as an item line, because both loops start at 1.
                    rows = hja.getRows();
                             
                    //VARIABLES DE TRABAJO----------------------------------------------------------------
                    
                    float quantity;
                    
                    // quantity and price are shared by both scans and reassigned for each
                    // qualifying row.
                    float price;
                    
                    //------------------------------------------------------------------------------------
                
                    //Variables para Datos del Detalle Final-----------------------------------------------                   
                
                    String cantidad;

                    String art;
                    
                    String p;                                        
                    
                    //-------------------------------------------------------------------------------------
                    
                    if(columns > 0 && rows > 0){
                        
            				// First pass: adds quantity times price of every qualifying row into
            				// total; nothing is added to the document yet.
            				for(int count = 1;count < rows;count++){
            				
            					// A row counts only if columns 0, 1 and 2 are all non-blank after
            					// trimming. The second pass uses the identical test, so the
            					// printed lines and the total always cover the same rows.
            					if(hja.getCell(0, count).getContents().trim().length() > 0){
            					
            					 if(hja.getCell(1, count).getContents().trim().length() > 0){
            							
            							if(hja.getCell(2, count).getContents().trim().length() > 0){
            							
            							// Commas become dots before parsing, so "2,5" gives 2.5.
            							// Text that still fails, such as "1,234.5" turning into
            							// "1.234.5", yields 0 and adds nothing.
            							quantity = parseFloat(
            								hja.getCell(0, count).getContents().trim().replace(",", "."));
            							
            							price = parseFloat(
            								hja.getCell(2, count).getContents().trim().replace(",", "."));
            							
            							// Example: quantity 3 and price 12.5 add 37.5 to total.
            							total += quantity * price;
            							
            							}
            					  }
            					}
            				} 
            				
            				// Example: lines totalling 116 give subtotal 116 / 1.16 = 100 and iva
            				// 16, up to float rounding.
            				subtotal = total / eliva;
            				
            				iva = total - subtotal;
                    }
                    
                    
                                
                    //Llama Datos XLS----------------------------------------------------------------------

                    folio = rows > 0 && columns > 5 ? hja.getCell(5, 0).getContents().trim() : "";

                    // Header fields are read from column 5 whatever the detail columns contain; a
                    // blank cell, or one past the sheet's last row or column, prints as empty text.
                    elFecha = rows > 1 && columns > 5 ? hja.getCell(5, 1).getContents().trim() : "";

                    elCliente = rows > 2 && columns > 5 ? hja.getCell(5, 2).getContents().trim() : "";

                    elDomicilio = rows > 3 && columns > 5 ? hja.getCell(5, 3).getContents().trim() : "";

                    laCondicion = rows > 4 && columns > 5 ? hja.getCell(5, 4).getContents().trim() : "";

                    elConducto = rows > 5 && columns > 5 ? hja.getCell(5, 5).getContents().trim() : "";

                    // noPedido is printed in the left cell of the totals row, beside the amounts.
                    noPedido = rows > 6 && columns > 5 ? hja.getCell(5, 6).getContents().trim() : "";

                    //-------------------------------------------------------------------------------------
                    
                    Font labelFont = FontFactory.getFont("Courier", 9f, Font.BOLD, new Color(0, 0, 0));
                    
                    // All fonts here are bold black: the body uses 9 point Courier, the total
                    // labels Times bold italic and the column headings 10 point Helvetica.
                    Font valueFont = FontFactory.getFont("Courier", 9f, Font.BOLD, new Color(0, 0, 0));
                    
                    Font orderFont = FontFactory.getFont("Courier", 9f, Font.BOLD, new Color(0, 0, 0));
                    
                    Font totalLabelFont = FontFactory.getFont("Times-BoldItalic", 9f, Font.BOLD, new Color(0, 0, 0));
                    
                    Font totalValueFont = FontFactory.getFont("Courier", 9f, Font.BOLD, new Color(0, 0, 0));
                    
                    Font headingFont = FontFactory.getFont("Helvetica-Bold", 10f, Font.BOLD, new Color(0, 0, 0));
                    
                    Font detailFont = FontFactory.getFont("Courier", 9, Font.BOLD, new Color(0, 0, 0));
                    
                    Font folioFont = FontFactory.getFont("Courier", 9, Font.BOLD, new Color(0, 0, 0));

                    /*** TITULOS-DATOS DE ENCABEZADO */
                    /* Titulo Nota de Remision, Folio*/

                    PdfPTable titFol = new PdfPTable(new float[]{8, 2});

                    // Widths 8 and 2 give the title 80% and the folio 20% of the full text width.
                    titFol.setWidthPercentage(100);

                    PdfPCell tit = new PdfPCell(new Paragraph("NOTA DE REMISION", FontFactory.getFont("Courier", 28f, Font.BOLD, new Color(128, 0, 0))));
                    // The title cell has no border, while the folio cell keeps the default border
                    // and so is boxed.
                    tit.setBorder(0);
                    tit.setHorizontalAlignment(Element.ALIGN_CENTER);

                    PdfPCell fol = new PdfPCell(new Paragraph("Folio " + folio, folioFont));
                    fol.setHorizontalAlignment(Element.ALIGN_CENTER);
                    fol.setVerticalAlignment(Element.ALIGN_MIDDLE);

                    titFol.addCell(tit);
                    titFol.addCell(fol);

                    /* Seccion Fecha */

                    PdfPTable fecha = new PdfPTable(new float[]{2, 28});
                    // Label and value columns sit in a 2 : 28 ratio, so the label takes 2/30 of
                    // the width.
                    fecha.setWidthPercentage(100);

                    PdfPCell dato1 = new PdfPCell(new Paragraph("Fecha", labelFont));
                    // TOP | BOTTOM combines flags so only horizontal rules are drawn, which stack
                    // into lines between the header fields.
                    dato1.setBorder(Rectangle.TOP | Rectangle.BOTTOM);

                    PdfPCell dato2 = new PdfPCell(new Paragraph(elFecha, valueFont));
                    dato2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);

                    fecha.addCell(dato1);
                    fecha.addCell(dato2);

                    PdfPTable cliente = new PdfPTable(new float[]{2, 28});
                    cliente.setWidthPercentage(100);

                    PdfPCell dato3 = new PdfPCell(new Paragraph("Sr.", labelFont));
                    dato3.setColspan(1);
                    dato3.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                    PdfPCell dato4 = new PdfPCell(new Paragraph(elCliente, valueFont));
                    dato4.setColspan(28);
                    dato4.setBorder(Rectangle.TOP | Rectangle.BOTTOM);

                    cliente.addCell(dato3);
                    cliente.addCell(dato4);

                    // Here the ratio is 2 : 14, so the longer label gets 1/8 of the width instead
                    // of 2/30.
                    PdfPTable domicilio = new PdfPTable(new float[]{2, 14});
                    domicilio.setWidthPercentage(100);

                    PdfPCell dato5 = new PdfPCell(new Paragraph("Domicilio.", labelFont));
                    dato5.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                    PdfPCell dato6 = new PdfPCell(new Paragraph(elDomicilio, valueFont));
                    dato6.setBorder(Rectangle.TOP | Rectangle.BOTTOM);

                    domicilio.addCell(dato5);
                    domicilio.addCell(dato6);

                    // Four columns of 1 : 5 : 1 : 2, out of 9 parts, place two label-value pairs
                    // on one line.
                    PdfPTable condicion = new PdfPTable(new float[]{1, 5, 1, 2});
                    condicion.setWidthPercentage(100);

                    PdfPCell dato7 = new PdfPCell(new Paragraph("Condicion:", labelFont));
                    dato7.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
                    dato7.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                    PdfPCell dato8 = new PdfPCell(new Paragraph(laCondicion, valueFont));
                    dato8.setHorizontalAlignment(Element.ALIGN_LEFT);
                    dato8.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
                    dato8.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                    PdfPCell dato9 = new PdfPCell(new Paragraph("Conducto:", labelFont));
                    dato9.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
                    dato9.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                    PdfPCell dato10 = new PdfPCell(new Paragraph(elConducto, valueFont));
                    dato10.setHorizontalAlignment(Element.ALIGN_LEFT);
                    dato10.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
                    dato10.setBorder(Rectangle.TOP | Rectangle.BOTTOM);

                    condicion.addCell(dato7);
                    condicion.addCell(dato8);
                    condicion.addCell(dato9);
                    condicion.addCell(dato10);

                    // One empty, borderless cell at least 10 points high, used as vertical space
                    // between the title line and the framed header box.
                    PdfPTable bloqueInside = new PdfPTable(new float[]{1});
                    bloqueInside.setWidthPercentage(100);

                    PdfPCell espacio = new PdfPCell();
                    espacio.setMinimumHeight(10f);
                    espacio.setBorder(Rectangle.NO_BORDER);

                    bloqueInside.addCell(espacio);

                    PdfPTable bloqueOutside = new PdfPTable(new float[]{1});
                    bloqueOutside.setWidthPercentage(100);

                    // The four field tables are stacked inside this single cell with addElement,
                    // and its 1 point black border draws one frame around them all; padding 1
                    // keeps the inner rules close to the frame.
                    PdfPCell bloque = new PdfPCell();
                    bloque.setPadding(1f);
                    bloque.setBorderColor(Color.BLACK);
                    bloque.setBorderWidth(1f);
                    bloque.addElement(fecha);
                    bloque.addElement(cliente);
                    bloque.addElement(domicilio);
                    bloque.addElement(condicion);

                    bloqueOutside.addCell(bloque);

                    //Emcabezado de Tabla

                    //Anchos Por Columna
                    float ang = 1.0f; //Cantidad
                    float ant = 5f; //Articulo
                    float anp = 2.0f; //Precio
                    float anm = 2.0f; //Importe

                    /* Tabla articulos */
                    float[] headWidths = new float[]{ang, ant, anp, anm};
                    // Column weights 1, 5, 2 and 2 sum to 10, giving 10%, 50%, 20% and 20%.
                    // headWidths is reused for mainTable, so the item cells line up under these
                    // headings.
                    PdfPTable headerTable = new PdfPTable(headWidths);
                    headerTable.setWidthPercentage(100);

                    PdfPCell encAng = new PdfPCell(new Paragraph("Cantidad", headingFont));
                    encAng.setHorizontalAlignment(Element.ALIGN_CENTER);
                    PdfPCell encAnt = new PdfPCell(new Paragraph("Articulo", headingFont));
                    encAnt.setHorizontalAlignment(Element.ALIGN_CENTER);
                    PdfPCell encAnp = new PdfPCell(new Paragraph("Precio", headingFont));
                    encAnp.setHorizontalAlignment(Element.ALIGN_CENTER);
                    PdfPCell encAnm = new PdfPCell(new Paragraph("Importe", headingFont));
                    encAnm.setHorizontalAlignment(Element.ALIGN_CENTER);

                    headerTable.addCell(encAng);
                    headerTable.addCell(encAnt);
                    headerTable.addCell(encAnp);
                    headerTable.addCell(encAnm);

                    /* Tabla bloques sub */
                    PdfPTable detTable = new PdfPTable(new float[]{1f});
                    detTable.setWidthPercentage(100);

                    PdfPCell cabecera = new PdfPCell();
                    cabecera.setBorder(Rectangle.NO_BORDER);
                    cabecera.setPadding(0f);
                    // The body cell gets 10 points above and below, which sets the title and
                    // header box apart from the column headings.
                    PdfPCell cuerpodet = new PdfPCell();
                    cuerpodet.setBorder(Rectangle.NO_BORDER);
                    cuerpodet.setPaddingTop(10f);
                    cuerpodet.setPaddingLeft(0f);
                    cuerpodet.setPaddingBottom(10f);
                    cuerpodet.setPaddingRight(0f);

                    cabecera.addElement(headerTable);
                    cuerpodet.addElement(titFol);
                    cuerpodet.addElement(bloqueInside);
                    cuerpodet.addElement(bloqueOutside);

                    // In this order, the title and header box come first and the column headings
                    // sit directly under them, in one single-column table.
                    detTable.addCell(cuerpodet);
                    detTable.addCell(cabecera);

                    /** Cuadro Final en Tabla PPT */
                    float[] anchos = new float[]{ang + ant, anp + anm};
                    // Weights {6, 4} are sums of the item widths, so the totals column lines up
                    // exactly under Precio and Importe.
                    PdfPTable ftable = new PdfPTable(anchos);
                    ftable.setWidthPercentage(100);

                    PdfPCell celdaNota = new PdfPCell(
                    new Paragraph(noPedido, orderFont)
                    );
                    celdaNota.setBorder(Rectangle.NO_BORDER);

                    PdfPCell celdaTotal = new PdfPCell();
                    celdaTotal.setPadding(0f);
                    celdaTotal.setBorder(Rectangle.NO_BORDER);

                    // Nested two-column table with 2 : 2 weights, matching Precio and Importe,
                    // holding three label-amount rows.
                    PdfPTable totVert = new PdfPTable(new float[]{anp, anm});
                    totVert.setWidthPercentage(100);

                    PdfPCell subtot = new PdfPCell(
                    new Paragraph("SUB-TOTAL", totalLabelFont)
                    );
                    // Label cells are borderless and amount cells keep the default border, so only
                    // the amounts are boxed.
                    subtot.setBorder(Rectangle.NO_BORDER);
                    subtot.setHorizontalAlignment(Element.ALIGN_CENTER);
                    PdfPCell subtot2 = new PdfPCell(
                            new Paragraph(formatMoney(subtotal), totalValueFont)
                    );
                    subtot2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    PdfPCell iva2 = new PdfPCell(
                    new Paragraph("I.V.A", totalLabelFont)
                    );
                    iva2.setBorder(Rectangle.NO_BORDER);
                    iva2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    PdfPCell iva3 = new PdfPCell(
                            new Paragraph(formatMoney(iva), totalValueFont)
                    );
                    iva3.setHorizontalAlignment(Element.ALIGN_CENTER);
                    PdfPCell total2 = new PdfPCell(
                    new Paragraph("Total", totalLabelFont)
                    );
                    total2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    total2.setBorder(Rectangle.NO_BORDER);
                    PdfPCell total3 = new PdfPCell(
                            new Paragraph(formatMoney(total), totalValueFont)
                    );
                    total3.setHorizontalAlignment(Element.ALIGN_CENTER);

                    totVert.addCell(subtot);
                    totVert.addCell(subtot2);
                    totVert.addCell(iva2);
                    totVert.addCell(iva3);
                    totVert.addCell(total2);
                    totVert.addCell(total3);

                    celdaTotal.addElement(totVert);

                    ftable.addCell(celdaNota);
                    ftable.addCell(celdaTotal);

                    /* Tabla Principal */
                    PdfPTable mainTable = new PdfPTable(headWidths);
                    mainTable.setWidthPercentage(100);

                    /** Encabezado en paginas posteriores en caso de que 
                     sobrepase el primer bloque de elementos 
                     * <code>headerRows</code> numero de filas a repetir * */
                    mainTable.setHeaderRows(2);
                    // With 2 header rows and 1 footer row, iText takes the footer from the last
                    // header row. The first row added (det) repeats at the top of each page, and
                    // the second (vert, the totals) repeats at the bottom of each page, drawn
                    // after the item rows.
                    mainTable.setFooterRows(1);

                    /**Celda que contiene la tabla el cuerpo con sus subtablas*/
                    PdfPCell det = new PdfPCell();
                    det.setBorder(Rectangle.NO_BORDER);
                    // Spanning all four columns makes the block a full-width row; the same holds
                    // for vert below.
                    det.setColspan(headWidths.length);
                    det.setPadding(0f);
                    det.addElement(detTable);
                    /**Celda que contiene la tabla final*/
                    PdfPCell vert = new PdfPCell();
                    vert.setBorder(Rectangle.NO_BORDER);
                    vert.setColspan(headWidths.length);
                    vert.setPadding(0f);
                    vert.addElement(ftable);

                    // det must be added before vert, because the header and footer split above is
                    // decided by row position.
                    mainTable.addCell(det);
                    mainTable.addCell(vert);

                    // Second pass: same bounds and the same three-column test as the first, now
                    // emitting a four-cell row for each qualifying line.
                    if(columns > 0 && rows > 0){
                        
                                    for(int count = 1;count < rows;count++){
                                    
                                            //Envia Detalle XLS------------------------------------------
                                
                            		        if(hja.getCell(0, count).getContents().trim().length() > 0){
                                    
                                                        if(hja.getCell(1, count).getContents().trim().length() > 0){
                                                        
                                                                if(hja.getCell(2, count).getContents().trim().length() > 0){
                                                                
                                                                        // Parsed again here because importe is recomputed
                                                                        // per row rather than kept from the first pass.
                                                                        quantity = parseFloat(
                                                                        hja.getCell(0, count).getContents().trim().replace(",", "."));
                							
                                                                        price = parseFloat(
                                                                        hja.getCell(2, count).getContents().trim().replace(",", "."));
                                                                
                                                                                    // The quantity is shown as typed, commas included,
                                                                                    // while importe uses the parsed value: "2,5" prints
                                                                                    // as 2,5 next to an amount computed with 2.5.
                                                                                    cantidad = hja.getCell(0, count).getContents().trim();

                                                                                    art = hja.getCell(1, count).getContents().trim();

                                                                                    p = hja.getCell(2, count).getContents().trim().replace(",", ".");
                                                                
                                                                        PdfPCell scantidad = new PdfPCell(new Paragraph(cantidad, detailFont));
                                                                        scantidad.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                                        PdfPCell sarticulo = new PdfPCell(new Paragraph(art, detailFont));
                                                                        // The price column is formatted from the cell text
                                                                        // with the same comma-to-dot step as price.
                                                                        PdfPCell sprecio = new PdfPCell(new Paragraph(parseAndFormatMoney(p), detailFont));
                                                                        sprecio.setHorizontalAlignment(Element.ALIGN_CENTER);
                                                                        // Example: quantity 3 and price 12.5 give an importe
                                                                        // of $37.5.
                                                                        PdfPCell simporte = new PdfPCell(new Paragraph(formatMoney(quantity*price), detailFont));
                                                                        simporte.setHorizontalAlignment(Element.ALIGN_CENTER);

                                                                        // Exactly four cells per line fill one mainTable
                                                                        // row, and their order must match the headings
                                                                        // Cantidad, Articulo, Precio and Importe.
                                                                        mainTable.addCell(scantidad);
                                                                        mainTable.addCell(sarticulo);
                                                                        mainTable.addCell(sprecio);
                                                                        mainTable.addCell(simporte);
                                                                }//Fin de IF--------------------------------------
                                                        }//Fin de IF-----------------------------------------------
                                                }//Fin de IF--------------------------------------------------
                                        }//Fin del For----------------------------------------------------------
                                }//Fin del IF--------------------------------------------------------------------
                                
                    // Requests a new page before the table is added.
                    document.newPage();//Crea Nueva Pag.
                    
                    // The table splits across pages as needed, repeating det at the top of every
                    // page and the totals at the bottom.
                    document.add(mainTable); //Agrega Tabla Final
                }catch(Exception ex){
                    // Checked exceptions from jxl or iText, such as an unreadable file, are
                    // wrapped as the unchecked ExceptionConverter, so the method needs no throws
                    // clause.
                    throw new ExceptionConverter(ex);
                    }//Fin de Try and Catch
               }//Fin del Metodo----------------------------------------------------------------------------------
            
            }//Fin de Class-------------------------------------------------------------------------------------
