// Example written for this project: does the host's part that the WTF framework's server, which is not rebuilt,
// would do. It starts the back end, uses its services, and reads back what they stored.
package example;

import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.Int;
import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.persistence.facade.ObjectFacade;

import generated.model.de.fhdw.partner.Kommunikationskanal;
import generated.model.de.fhdw.partner.NatuerlichePerson;
import generated.model.de.fhdw.partner.service.HausService;
import generated.model.de.fhdw.partner.service.PersonService;

import test.integration.TestBaseWithDB;

/**
 * Arguments: a person's name, the number of the house the person lives in, then one or more phone numbers.
 */
public final class StandaloneHost {

    private StandaloneHost() {}

    public static void main(final String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: StandaloneHost NAME HOUSE_NUMBER PHONE_NUMBER...");
            System.exit(2);
        }
        // prepares the database and the model's types, and starts MyApplicationStarter
        final TestBaseWithDB host = new TestBaseWithDB();
        host.setUp();
        final ObjectFacade objectFacade = host.getObjectFacade();

        TransactionManager.setContext(new PersistenceContext(objectFacade, objectFacade.provideAdhocTransaction()));
        final HausService hausService = new HausService();
        final PersonService personService = new PersonService();
        final NatuerlichePerson person = personService.createPerson(new Str(args[0]));
        person.setWohnhaft(hausService.createHaus(new Str(args[1])));
        for (int i = 2; i < args.length; i++) {
            personService.addKommunikationskanal(personService.createTelefon(new Int(Long.parseLong(args[i]))), person);
        }
        personService.publish();

        // a new transaction: an empty cache, so all is read from the database
        TransactionManager.setContext(new PersistenceContext(objectFacade, objectFacade.provideAdhocTransaction()));
        for (final NatuerlichePerson found : NatuerlichePerson.findByName(new Str(args[0]))) {
            System.out.println("person: " + found.getName());
            System.out.println("house number: " + found.getWohnhaft().getHausNummer());
            for (final Kommunikationskanal kanal : found.getKanal()) {
                System.out.println("channel: " + kanal);
            }
        }
    }
}
