/*
 * Drives the Swing window that QuameRen.main opens the way a user would, then checks both the
 * window and the PDF it writes. Each test opens a fresh window, finds it by title and disposes it
 * afterwards. generate types the spreadsheet and PDF paths, clicks Generar and dismisses each
 * dialog the click raises, returning their messages. xls builds the input spreadsheet with
 * JExcelAPI, and PDFBox reads the resulting document back, page by page.
 */
package quameren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the window that QuameRen.main opens, as a user does: fill the two paths, press Generar. */
class QuameRenTest {

    /**
     * Message of the dialog shown after a successful write; the PDF footer spells "aplicacion" in
     * lower case, so this string is only for the dialog.
     */
    static final String PURCHASE = "Puedes Comprar la Aplicacion Java \u00f3 Android";

    /**
     * JUnit gives each test a fresh directory; every xls call in a test overwrites the same
     * nota.xls in it.
     */
    @TempDir
    Path dir;

    /**
     * Stays null if no showing frame matched, and then every helper that uses it throws
     * NullPointerException.
     */
    JFrame frame;

    /**
     * The isShowing filter skips frames disposed by earlier tests; if several match, the last one
     * found wins.
     */
    @BeforeEach
    void openWindow() {
        QuameRen.main(new String[0]);
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getTitle().contains("Demostracion Nota de Remision 2")) {
                frame = (JFrame) f;
            }
        }
    }

    /**
     * Dispose runs on the event thread and is waited for, so the frame no longer shows when the
     * next test searches for its own.
     */
    @AfterEach
    void closeWindow() throws Exception {
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /**
     * Content pane children 0 and 1 are the two path rows, each a label followed by a text field.
     */
    JPanel row(int index) {
        return (JPanel) frame.getContentPane().getComponent(index);
    }

    JButton button() {
        return (JButton) frame.getContentPane().getComponent(2);
    }

    /** Types both paths, presses Generar and returns the dialogs' messages, dismissing each. */
    String generate(String xls, String pdf, int dialogs) throws Exception {
        // The fields are set on the event thread and waited for, so the values are in place before
        // the click.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) row(0).getComponent(1)).setText(xls);
            ((JTextField) row(1).getComponent(1)).setText(pdf);
        });
        CountDownLatch done = new CountDownLatch(1);
        // invokeLater, not invokeAndWait: doClick runs the action on the event thread, and its
        // modal dialogs block it until this thread dismisses them, so waiting here would deadlock.
        // The latch only counts down once the action returns.
        SwingUtilities.invokeLater(() -> {
            button().doClick();
            done.countDown();
        });
        StringBuilder messages = new StringBuilder();
        for (int n = 0; n < dialogs; n++) {
            JDialog dialog = waitForDialog();
            // The JOptionPane is the dialog content pane's first child; messages are joined with
            // no separator, so zero dialogs yields "".
            messages.append(((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
            // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text;
            // the check only runs for an existing file ending in lower-case ".pdf".
            if (pdf.endsWith(".pdf") && new File(pdf).exists()) {
                // The purchase dialog shows before the document is closed.
                assertFalse(new String(Files.readAllBytes(Path.of(pdf)), "ISO-8859-1").contains("%%EOF"));
            }
            // Disposing ends that modal wait inside the action, letting the next dialog, if any,
            // appear.
            SwingUtilities.invokeAndWait(dialog::dispose);
        }
        // Once the action has returned, no dialog may still be showing, so the click raised
        // exactly the given number of dialogs.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertNull(showingDialog());
        return messages.toString();
    }

    /**
     * Returns the first showing JDialog in Window.getWindows order, or null; disposed dialogs are
     * not showing and are skipped.
     */
    static JDialog showingDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                return (JDialog) w;
            }
        }
        return null;
    }

    static JDialog waitForDialog() throws InterruptedException {
        // 300 polls of 100 ms give about 30 seconds, matching the latch timeout.
        for (int tries = 0; tries < 300; tries++) {
            JDialog dialog = showingDialog();
            if (dialog != null) {
                return dialog;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog showed");
    }

    /** Sheet 0: headings in row 1, detail rows from row 2, header fields in F1 to F7; a blank one is left out. */
    String xls(int fillerRows, String pedido) throws Exception {
        // JExcelAPI indexes columns and rows from zero, so column 5 is F and row 0 is row 1.
        File file = dir.resolve("nota.xls").toFile();
        WritableWorkbook book = Workbook.createWorkbook(file);
        WritableSheet sheet = book.createSheet("Nota", 0);
        String[] headings = {"Cantidad", "Articulo", "Precio"};
        for (int c = 0; c < 3; c++) {
            sheet.addCell(new Label(c, 0, headings[c]));
        }
        String[] header = {"A-17", "17/12/2026", "Juan Perez", "Calle Roble 5", "Contado", "Propio", pedido};
        for (int r = 0; r < header.length; r++) {
            // With a blank pedido there is no F7 cell, and without filler the sheet ends at row
            // index 5.
            if (!header[r].isEmpty()) {
                sheet.addCell(new Label(5, r, header[r]));
            }
        }
        // Quantity and price are comma-decimal text here: 2.5 × 10.5 = 26.25.
        sheet.addCell(new Label(0, 1, "2,5"));
        sheet.addCell(new Label(1, 1, "Clavo"));
        sheet.addCell(new Label(2, 1, "10,5"));
        // Numeric cells: 10 × 123.45 = 1,234.5.
        sheet.addCell(new Number(0, 2, 10));
        sheet.addCell(new Label(1, 2, "Martillo"));
        sheet.addCell(new Number(2, 2, 123.45));
        // Blank article: neither printed nor counted.
        sheet.addCell(new Number(0, 3, 3));
        sheet.addCell(new Label(1, 3, " "));
        sheet.addCell(new Number(2, 3, 5));
        // Unreadable quantity: printed, counted as 0.
        sheet.addCell(new Label(0, 4, "x"));
        sheet.addCell(new Label(1, 4, "Raro"));
        sheet.addCell(new Number(2, 4, 7));
        // Filler rows cost 0, so they leave the totals unchanged but push rows onto later pages;
        // 100 of them make the note three pages long.
        for (int r = 0; r < fillerRows; r++) {
            sheet.addCell(new Number(0, 5 + r, 1));
            sheet.addCell(new Label(1, 5 + r, "Relleno " + r));
            sheet.addCell(new Number(2, 5 + r, 0));
        }
        book.write();
        book.close();
        return file.getPath();
    }

    @Test
    void windowShowsBothPathRowsAndGenerar() {
        assertEquals("https://notas-demo.example  - \"Demostracion Nota de Remision 2 Origen de Datos Xls\"",
                frame.getTitle());
        assertEquals("Ruta Archivo XLS:", ((JLabel) row(0).getComponent(0)).getText());
        assertEquals("Ruta Creacion del PDF:", ((JLabel) row(1).getComponent(0)).getText());
        assertTrue(row(0).getComponent(1).isShowing() && row(1).getComponent(1).isShowing());
        assertEquals("Generar", button().getText());
        assertTrue(button().isShowing() && button().getWidth() > 0 && button().getHeight() > 0);
    }

    @Test
    void generarWritesTheDeliveryNote() throws Exception {
        String pdf = dir.resolve("nota.pdf").toString();
        assertEquals(PURCHASE, generate(xls(100, "Pedido 99 urgente"), pdf, 1));
        // Expected figures: 26.25 + 1,234.5 + 0 = 1,260.75 total, and 1,260.75 / 1.16 ≈ 1,086.85
        // subtotal plus 173.9 I.V.A. Counting the blank-article row (3 × 5) would give 1,275.75.
        try (PDDocument doc = PDDocument.load(new File(pdf))) {
            assertEquals("Reporte", doc.getDocumentInformation().getTitle());
            assertEquals("https://notas-demo.example", doc.getDocumentInformation().getAuthor());
            int pages = doc.getNumberOfPages();
            assertEquals(3, pages);
            StringBuilder watermark = new StringBuilder();
            // Glyphs whose text matrix has a non-zero Y shear, meaning rotated text, go into the
            // watermark buffer; all others are extracted normally.
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void processTextPosition(TextPosition letter) {
                    if (letter.getTextMatrix().getShearY() != 0) {
                        watermark.append(letter.getUnicode());
                    } else {
                        super.processTextPosition(letter);
                    }
                }
            };
            for (int p = 1; p <= pages; p++) {
                stripper.setStartPage(p);
                stripper.setEndPage(p);
                // The buffer is reset before each page, so every page must carry the whole
                // watermark exactly once.
                watermark.setLength(0);
                String text = stripper.getText(doc);
                assertEquals("Demostracion - Compra la Aplicacion", watermark.toString());
                // Header, pedido, totals, footer and page counter must repeat on every page;
                // amounts use comma thousands and drop trailing zeros, as in "$10.5".
                for (String expected : new String[]{"https://notas-demo.example", "Demo Nota de Remision 2 - Xls",
                        "NOTA DE REMISION", "Folio A-17", "Fecha 17/12/2026", "Sr. Juan Perez",
                        "Domicilio. Calle Roble 5", "Condicion: Contado Conducto: Propio",
                        "Cantidad Articulo Precio Importe", "Pedido 99 urgente",
                        "SUB-TOTAL $1,086.85", "I.V.A $173.9", "Total $1,260.75",
                        "Puedes Comprar la aplicacion Java \u00f3 Android",
                        p + " / 3"}) {
                    assertTrue(text.contains(expected), "page " + p + " lacks " + expected + ":\n" + text);
                }
                // Detail rows are checked on page 1 only; quantities are echoed as typed, so "x"
                // prints while its amount is $0.
                if (p == 1) {
                    assertTrue(text.contains("2,5 Clavo $10.5 $26.25"), text);
                    assertTrue(text.contains("10 Martillo $123.45 $1,234.5"), text);
                    assertTrue(text.contains("x Raro $7 $0"), text);
                    // No "$5" proves the blank-article row, priced 5, was not printed.
                    assertFalse(text.contains("$5"), text);
                }
            }
        }
        // A blank pedido leaves the sheet six rows deep: the note still prints, with no order text.
        String shortPdf = dir.resolve("corta.pdf").toString();
        assertEquals(PURCHASE, generate(xls(0, ""), shortPdf, 1));
        try (PDDocument doc = PDDocument.load(new File(shortPdf))) {
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text.contains("Folio A-17") && text.contains("2,5 Clavo $10.5 $26.25"), text);
            assertTrue(text.contains("Total $1,260.75") && !text.contains("Pedido"), text);
        }
    }

    @Test
    void badPathsAreRefused() throws Exception {
        String xls = xls(0, "Pedido 99 urgente");
        String error = "Error\nIngresa la URL del Archivo que contiene los Datos\n"
                + "Especifica la Ruta y el nombre del archivo pdf";
        // One dialog carries both instructions even when only the PDF path is empty.
        assertEquals(error, generate(xls, "", 1));
        Path upper = dir.resolve("x.PDF");
        // The extension check is case-sensitive: "x.PDF" is refused and no file is written.
        assertEquals(error, generate(xls, upper.toString(), 1));
        assertFalse(Files.exists(upper));
        Path pdf = dir.resolve("nota.pdf");
        // A missing spreadsheet raises no dialog and writes no PDF.
        assertEquals("", generate(dir.resolve("falta.xls").toString(), pdf.toString(), 0));
        assertFalse(Files.exists(pdf));
    }

    @Test
    void failedWriteIsReportedAndTheWindowStaysUsable() throws Exception {
        String xls = xls(0, "Pedido 99 urgente");
        // The parent directories do not exist, so the write fails and its message names the file
        // before the advice text.
        String message = generate(xls, dir.resolve("no/existe/nota.pdf").toString(), 1);
        assertTrue(message.contains("nota.pdf"), message);
        assertTrue(message.endsWith("\n\nCierra el Archivo PDF si lo Tienes abierto e Intenta de Nuevo"), message);
        Path pdf = dir.resolve("nota.pdf");
        // A second run in the same window succeeds, showing the failure left it usable.
        assertEquals(PURCHASE, generate(xls, pdf.toString(), 1));
        assertTrue(Files.size(pdf) > 0);
        // A text file named .xls: the reader's error is shown instead of the purchase dialog, and
        // the half-written PDF is not left open.
        Path text = Files.writeString(dir.resolve("texto.xls"), "Cantidad;Articulo;Precio\n2;Clavo;10\n");
        Path failed = dir.resolve("fallida.pdf");
        message = generate(text.toString(), failed.toString(), 1);
        // The message starts with JExcelAPI's own error for a file that is not an OLE workbook.
        assertTrue(message.startsWith("Unable to recognize OLE stream\n\nCierra el Archivo PDF"), message);
        // On Linux, /proc/self/fd lists this process's open descriptors as links; canonical paths
        // resolve them so each can be compared with fallida.pdf.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalFile().equals(failed.toFile().getCanonicalFile()), "fallida.pdf is still open");
        }
    }
}
