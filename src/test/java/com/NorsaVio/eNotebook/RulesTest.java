/*
 * Screen-free checks of three rules. UrlFilterManager splits an item URL into the address to
 * fetch, a unique id and a password; PdfUtils keeps a page and a size per file name; and
 * protection puts a PDF behind a password while leaving a non-PDF file unchanged.
 */
package com.NorsaVio.eNotebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;


import com.NorsaVio.eNotebook.utility.PdfUtils;
import com.NorsaVio.eNotebook.utility.UrlFilterManager;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The rules that downloads and the reader rest on. */
public class RulesTest extends AppTest {

    @Test
    public void urlFilterSplitsAnItemUrl() {
        UrlFilterManager manager = new UrlFilterManager(app);
        // Worked example: the id is the last path segment decoded, "geo%20e.pdf" becoming "geo
        // e.pdf", while the view URL keeps "%20"; the password parameter decodes "p%40ss" to
        // "p@ss".
        manager.setUrl("https://host/notes/class10/geo%20e.pdf?password=p%40ss");
        assertEquals("https://host/notes/class10/geo%20e.pdf", manager.getPdfViewURL());
        assertEquals("geo e.pdf", manager.getUniqueId());
        assertEquals("p@ss", manager.getPdfPassword());

        // Only the password parameter is removed; other parameters such as v=2 stay in the view
        // URL.
        manager.setUrl("https://host/a.pdf?v=2&password=x");
        assertEquals("https://host/a.pdf?v=2", manager.getPdfViewURL());

        manager.setUrl("https://host/b.pdf");
        assertEquals("https://host/b.pdf", manager.getPdfViewURL());
        // A URL with no password gives an empty string rather than null.
        assertEquals("", manager.getPdfPassword());
    }

    @Test
    public void pageAndSizeAreKeptPerFile() {
        // A file with nothing saved reads 0 for both page and size, and values saved for a.pdf
        // don't appear under b.pdf.
        assertEquals(0, PdfUtils.getSavedPdfState(app, "a.pdf"));
        assertEquals(0, PdfUtils.getFileSize(app, "a.pdf"));
        PdfUtils.savePdfState(app, "a.pdf", 4);
        PdfUtils.saveFileSize(app, "a.pdf", 1234);
        assertEquals(4, PdfUtils.getSavedPdfState(app, "a.pdf"));
        assertEquals(1234, PdfUtils.getFileSize(app, "a.pdf"));
        assertEquals(0, PdfUtils.getSavedPdfState(app, "b.pdf"));
        assertEquals(0, PdfUtils.getFileSize(app, "b.pdf"));
    }

    @Test
    public void protectionKeepsThePagesBehindThePasswordAndRefusesANonPdf() throws IOException {
        File file = new File(app.getFilesDir(), "notes.pdf");
        Files.write(file.toPath(), pdf(3));
        PdfUtils.addPasswordAndProtection(app, file, "secret");
        // A wrong password throws InvalidPasswordException; the close in the lambda runs only if
        // the load succeeds.
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(file, "wrong").close());
        try (PDDocument document = PDDocument.load(file, "secret")) {
            assertEquals(3, document.getNumberOfPages());
        }
        // A copy that the server already protected with the same password is protected again.
        PdfUtils.addPasswordAndProtection(app, file, "secret");
        PDDocument.load(file, "secret").close();

        File page = new File(app.getFilesDir(), "error.pdf");
        Files.write(page.toPath(), "<html>Not found</html>".getBytes());
        // An HTML error page saved under a .pdf name makes protection throw IOException, and the
        // file's bytes must stay as written.
        assertThrows(IOException.class, () -> PdfUtils.addPasswordAndProtection(app, page, "secret"));
        assertArrayEquals("<html>Not found</html>".getBytes(), Files.readAllBytes(page.toPath()));
    }
}
