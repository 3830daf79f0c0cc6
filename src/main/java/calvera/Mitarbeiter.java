/*
 * JPA entity holding an employee name; the id stays null until the persistence provider assigns a
 * generated value once the object is persisted.
 */
package calvera;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Ein Mitarbeiter mit generierter Id und Namen.
 */
@Entity
public class Mitarbeiter {

    @Id
    @GeneratedValue
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
