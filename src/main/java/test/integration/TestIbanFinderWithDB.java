/*
 * Stores three accounts in an IBAN_Finder, reads the finder back in a fresh context through
 * readBack and checks each lookup by id. Ids are compared because readBack returns rebuilt
 * objects, not the ones written.
 */
package test.integration;

import de.fhdw.wtf.context.model.Int;
import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.persistence.exception.PersistenceException;

import generated.model.de.fhdw.partner.Account;
import generated.model.de.fhdw.partner.AccountNumber;
import generated.model.de.fhdw.partner.Bankidentifier;
import generated.model.de.fhdw.partner.Country;
import generated.model.de.fhdw.partner.IBAN_Finder;

import org.junit.Assert;
import org.junit.Test;

public class TestIbanFinderWithDB extends ContextTestSuperClass {

    @Test
    public void findsEachAccountAddedAndNoneForUnknownKeysInAFreshContext() throws PersistenceException {
        newContext();
        IBAN_Finder finder = new IBAN_Finder();
        Country germany = new Country(new Str("DE"));
        Bankidentifier bank = new Bankidentifier(new Int(47110000));
        Bankidentifier otherBank = new Bankidentifier(new Int(8150000));
        AccountNumber number = new AccountNumber(new Int(1));
        AccountNumber otherNumber = new AccountNumber(new Int(2));
        Account account = new Account();
        Account inOtherBank = new Account();
        Account withOtherNumber = new Account();

        // Each key triple differs from the first in just one part: the bank for the second and the
        // account number for the third.
        finder.addAccount(germany, bank, number, account);
        finder.addAccount(germany, otherBank, number, inOtherBank);
        finder.addAccount(germany, bank, otherNumber, withOtherNumber);

        IBAN_Finder found = readBack(finder);
        Assert.assertEquals(account.getId(), found.findAccount(germany, bank, number).getId());
        Assert.assertEquals(inOtherBank.getId(), found.findAccount(germany, otherBank, number).getId());
        Assert.assertEquals(withOtherNumber.getId(), found.findAccount(germany, bank, otherNumber).getId());
        // Covers an unknown country, an unknown bank, and a bank and number that each occur but
        // were never added together, so the finder must match the whole triple.
        Assert.assertNull(found.findAccount(new Country(new Str("NL")), bank, number));
        Assert.assertNull(found.findAccount(germany, new Bankidentifier(new Int(1)), number));
        Assert.assertNull(found.findAccount(germany, otherBank, otherNumber));
    }
}
