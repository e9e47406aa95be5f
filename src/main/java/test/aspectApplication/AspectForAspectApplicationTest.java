/*
 * Sets wasAspectApplied on a ClassForAspectApplicationTest whenever that field is read, which
 * shows the aspect was woven in. The single aspect instance is built once at class load.
 */
package test.aspectApplication;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect()
public class AspectForAspectApplicationTest {

    /**
     * Runs before each read of the field and binds the object being read as owner, so that same
     * read already yields true.
     */
    @Before(value = "(get(boolean ClassForAspectApplicationTest.wasAspectApplied) && target(owner))", argNames = "owner")
    public void wasAspectAppliedBefore(ClassForAspectApplicationTest owner) {
        owner.wasAspectApplied = true;
    }

    public static AspectForAspectApplicationTest aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("test_aspectApplication_AspectForAspectApplicationTest", initFailureCause);
        }

        return perSingletonInstance;
    }

    public static boolean hasAspect() {
        if (perSingletonInstance == null) {
            return false;
        }

        return true;
    }

    private static void postClinit() {
        perSingletonInstance = new AspectForAspectApplicationTest();
    }

    static {
        try{
            postClinit();
        } catch (Throwable cause){
            // The instance stays null, so hasAspect reports false and aspectOf throws with this
            // cause.
            initFailureCause = cause;
        }
    }

    private static Throwable initFailureCause;
    public static AspectForAspectApplicationTest perSingletonInstance;
}
