/*
 * Tests Main by capturing what its calls print to System.out and comparing table rows of the form
 * id, colon, name. The table may already hold rows, so checks look only at rows added or expected,
 * not at the whole listing.
 */
package calvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;

public class MainTest {

    /** Die Zeilen nach "Tabelle", die r auf System.out schreibt. */
    private static List<String> zeilen(Runnable r) {
        // The old stream is restored in finally, so a failing r cannot leave later output going
        // into the buffer.
        PrintStream alt = System.out;
        ByteArrayOutputStream puffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(puffer, true));
        try {
            r.run();
        } finally {
            System.setOut(alt);
        }
        // \\R matches any line break; the first line must be the header Tabelle and is removed,
        // leaving only data rows.
        List<String> z = new ArrayList<>(Arrays.asList(puffer.toString().split("\\R")));
        assertEquals("Tabelle", z.remove(0));
        return z;
    }

    /** Prueft, dass nachher genau die vier Beispielnamen neu sind. */
    private static void vierNeu(List<String> vorher, List<String> nachher) {
        // Rows present before are dropped and the id prefix is stripped, so "7: Ute" compares as
        // "Ute" among the sorted names.
        nachher.removeAll(vorher);
        assertEquals(List.of("Aische", "Egon", "Erwin", "Ute"),
                nachher.stream().map(z -> z.replaceFirst("^\\d+: ", "")).sorted().collect(Collectors.toList()));
    }

    private static Mitarbeiter mitarbeiter(Main m, String name) {
        Mitarbeiter x = new Mitarbeiter();
        x.setName(name);
        m.persist(x);
        return x;
    }

    @Test
    public void startSpeichertUndZeigtDieVierNamen() {
        Main m = new Main();
        List<String> vorher = zeilen(m::datenZeigen);
        m.schliessen();
        vierNeu(vorher, zeilen(() -> Main.main(new String[0])));
    }

    @Test
    public void beispieldatenAltSpeichertDieVierNamen() {
        Main m = new Main();
        List<String> vorher = zeilen(m::datenZeigen);
        m.beispieldatenAlt();
        vierNeu(vorher, zeilen(m::datenZeigen));
        m.schliessen();
    }

    @Test
    public void datenZeigenListetGespeicherteZeilen() {
        Main a = new Main();
        Mitarbeiter x = mitarbeiter(a, "Zeige");
        a.schliessen();
        // A second Main reads the row, which shows it outlives the Main that wrote it.
        Main b = new Main();
        assertTrue(zeilen(b::datenZeigen).contains(x.getId() + ": Zeige"));
        b.schliessen();
    }

    @Test(expected = IllegalStateException.class)
    public void schliessenZweimalEndetNormal() {
        Main m = new Main();
        m.schliessen();
        m.schliessen();
        // The second close must not throw; only datenZeigen on the closed Main must raise the
        // expected IllegalStateException.
        m.datenZeigen();
    }

    @Test
    public void persistZweimalAufEinemMain() {
        Main m = new Main();
        Mitarbeiter a = mitarbeiter(m, "A");
        Mitarbeiter b = mitarbeiter(m, "B");
        assertTrue(zeilen(m::datenZeigen).containsAll(List.of(a.getId() + ": A", b.getId() + ": B")));
        m.schliessen();
    }

    @Test
    public void persistOhneEntitySpeichertNichtsUndMainArbeitetWeiter() {
        Main m = new Main();
        List<String> vorher = zeilen(m::datenZeigen);
        // Persisting a non-entity must leave the rows unchanged and the same Main usable
        // afterwards.
        m.persist("kein Entity");
        assertEquals(vorher, zeilen(m::datenZeigen));
        Mitarbeiter a = mitarbeiter(m, "Danach");
        assertTrue(zeilen(m::datenZeigen).contains(a.getId() + ": Danach"));
        m.schliessen();
    }
}
