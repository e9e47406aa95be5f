/*
 * Base for integration tests that hands JUnit setup and teardown to a TestBase supplied by the
 * subclass.
 */
package test.integration;

import org.junit.After;
import org.junit.Before;

public abstract class IntegrationTestSuperClass implements TestBaseInterface {

    /**
     * Runs during construction, before subclass fields are initialized, so genTestBase must not
     * use them.
     */
    private final TestBase testBase = genTestBase();

    @Before
    @Override
    public void setUp() throws Exception {
        this.testBase.setUp();
    }

    @After
    @Override
    public void tearDown() throws Exception {
        this.testBase.tearDown();
    }

    protected TestBase getTestBase() {
        return this.testBase;
    }

    protected abstract TestBase genTestBase();
}
