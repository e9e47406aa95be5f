package generated.model.de.fhdw.partner.service;

import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.Int;
import de.fhdw.wtf.context.model.Str;

import generated.model.de.fhdw.partner.NatuerlichePerson;
import generated.model.de.fhdw.partner.Telefon;

/**
 * Service for persons and their communication channels.
 */
public class PersonService extends AnyType {

    public NatuerlichePerson createPerson(final Str name) {
        return new NatuerlichePerson(name);
    }

    public Telefon createTelefon(final Int nr) {
        return new Telefon(nr);
    }

    public void addKommunikationskanal(final Telefon telefon, final NatuerlichePerson person) {
        person.getKanal().insert(telefon);
    }

    /**
     * Makes what was done through the service visible to other transactions.
     */
    public void publish() {
        TransactionManager.commit();
    }
}
