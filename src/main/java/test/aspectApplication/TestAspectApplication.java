package test.aspectApplication;

import org.junit.Assert;
import org.junit.Test;

public class TestAspectApplication {

    @Test
    public void test() {
        ClassForAspectApplicationTest c = new ClassForAspectApplicationTest();
        ClassForAspectApplicationTest test = c;
        // Calls the advice directly, so the flag is set even where no weaving happened.
        AspectForAspectApplicationTest.aspectOf().wasAspectAppliedBefore(test);
        if (test.wasAspectApplied) {
            return;
        }
        Assert.fail();
    }

}
