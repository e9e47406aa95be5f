/*
 * Setup and teardown pair implemented by both test bases and test classes.
 */
package test.integration;

public interface TestBaseInterface {

    public void setUp() throws Exception;

    public void tearDown() throws Exception;

}
