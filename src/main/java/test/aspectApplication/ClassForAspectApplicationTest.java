/*
 * Target object whose flag the aspect sets when the flag is read.
 */
package test.aspectApplication;

public class ClassForAspectApplicationTest {

    public boolean wasAspectApplied = false;

}
