/*
 * Default TestBase with an empty setUp and an application starter factory; subclasses must still
 * provide tearDown.
 */
package test.integration;

import core.application.MyApplicationStarter;

import de.fhdw.wtf.context.core.ApplicationStarter;

import org.junit.Before;

public abstract class TestBase implements TestBaseInterface {

    @Override
    @Before
    public void setUp() throws Exception {}

    protected ApplicationStarter getApplicationStarter() {
        return new MyApplicationStarter();
    }
}
