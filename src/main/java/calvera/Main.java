/*
 * Seeds the database with four sample employees, prints all stored employees and then releases the
 * JPA resources. One EntityManager, created together with the factory when the object is built, is
 * shared by the seeding and listing methods, so schliessen has to be called last because it closes
 * both. The persist helper instead opens and closes its own manager on each call.
 */
package calvera;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class Main {

    private EntityManagerFactory emf = Persistence.createEntityManagerFactory("CalveRaPU");
    /**
     * Field initializers run in declaration order, so emf already exists here; swapping these two
     * lines would make this call fail.
     */
    private EntityManager em = emf.createEntityManager();

    /**
     * Erstellt in der Datenbank Beispieldaten mit dem Namen "Egon", "Erwin"...
     * 
     * Alle Datensaetze werden in einer gemeinsamen Transaktion angelegt.
     */
    public void beispieldatenAlt() {
        String[] namen = {"Egon", "Erwin", "Ute", "Aische"};
        em.getTransaction().begin(); // Transaktion startet und hält solange an, bis commit() ausgeführt wird.
        for (String n : namen) {
            Mitarbeiter m = new Mitarbeiter();
            m.setName(n);
            try {
                em.persist(m);
            } catch (Exception e) {
                System.out.println(n + " :: " + e.getMessage());
            }
        }
        // All four names are written by this single commit, and a failure here is only printed,
        // not rethrown.
        try {
        em.getTransaction().commit();
        } catch (Exception e) {
                System.out.println(" :: " + e.getMessage());
            }
    }

    /**
     * Erstellt in der Datenbank Beispieldaten mit dem Namen "Egon", "Erwin"...
     * 
     * immer 1 pro Transaktion
     */
    public void beispieldaten() {
        String[] namen = {"Egon", "Erwin", "Ute", "Aische"};
        for (String n : namen) {
            // Beginning inside the loop gives each name its own begin/commit pair, four in total
            // for the four names.
            em.getTransaction().begin(); // Hier laeuft jede Transaktion eigenstaendig
            Mitarbeiter m = new Mitarbeiter();
            m.setName(n);
            try {
                em.persist(m);
            } catch (Exception e) {
                System.out.println(n + " :: " + e);
            }
            try {
            em.getTransaction().commit();  
            } catch (Exception e) {
                System.out.println(" :: " + e.getMessage());
                }
        }
    }

    public void datenZeigen() {
        System.out.println("Tabelle");
        // The query names the entity Mitarbeiter rather than a table, and the untyped query's raw
        // result list is assigned unchecked.
        List<Mitarbeiter> mitarbeiterliste = em.createQuery("SELECT m FROM Mitarbeiter m").getResultList();
        for (Mitarbeiter m : mitarbeiterliste) {
            System.out.println(m.getId() + ": " + m.getName());
        }
    }

    public void schliessen() {
        // The null and isOpen checks let schliessen run more than once without error.
        if (em != null && em.isOpen()) {
            em.close();
        }
        if (emf != null && emf.isOpen()) {
            emf.close();
        }
    }

    public static void main(String[] args) {
        Main m = new Main();
        m.beispieldaten();
        m.datenZeigen();
        m.schliessen();
    }

    public void persist(Object object) {
        // This local manager shadows the field, so the shared manager's state stays untouched.
        EntityManager em = emf.createEntityManager(); // eigener Manager je Aufruf
        em.getTransaction().begin();
        try {
            em.persist(object);
            em.getTransaction().commit();
        } catch (Exception e) {
            e.printStackTrace();
            em.getTransaction().rollback();
        } finally {
            em.close();
        }
    }
}
