/*
 * Passes a fresh instance to the aspect's singleton and fails unless that instance's
 * wasAspectApplied flag is true afterward.
 */
package test.aspectApplication;

import org.junit.Assert;
import org.junit.Test;

public class TestAspectApplication {

    @Test
    public void test() {
        ClassForAspectApplicationTest test = new ClassForAspectApplicationTest();
        AspectForAspectApplicationTest.aspectOf().wasAspectAppliedBefore(test);
        if (test.wasAspectApplied) {
            return;
        }
        Assert.fail();
    }

}
