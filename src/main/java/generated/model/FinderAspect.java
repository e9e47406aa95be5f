/*
 * Provides the name finder for NatuerlichePerson and the singleton instance that AspectJ code
 * looks up through aspectOf. The static initializer creates that instance once, when the class
 * loads. If that step throws, the error is kept so aspectOf can report it later. The finder asks
 * the current transaction context for matching persons and wraps the result in a persistent list.
 */
package generated.model;

import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.context.model.collections.ImmutableCollection;
import de.fhdw.wtf.context.model.collections.PersistentListWithUserObject;

import generated.model.de.fhdw.partner.NatuerlichePerson;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

/**
 * This finder aspect is used at the static finder methods
 */
@Aspect
public class FinderAspect {
    /**
     * Stays null unless creating the singleton threw; aspectOf passes it as the cause when no
     * instance exists.
     */
    private static Throwable ajc$initFailureCause;
    public static FinderAspect ajc$perSingletonInstance;

    static {
        try {
            // Any Throwable is caught here so that class loading itself never fails; the failure
            // surfaces later through aspectOf.
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    // Implementation of the finder introduced into NatuerlichePerson: looks up persons by their name
    public static ImmutableCollection<NatuerlichePerson> ajc$interMethod$generated_model_FinderAspect$generated_model_de_fhdw_partner_NatuerlichePerson$findByName(Str name) {
        // The context is searched under the fully qualified attribute key, using the plain string
        // of name; a null name fails at toString before any lookup.
        return new PersistentListWithUserObject(TransactionManager.getContext()
                .find("generated.model.de.fhdw.partner.NatuerlichePerson.name", name.toString()));
    }

    // Dispatches the call to the finder of the model class
    public static ImmutableCollection<NatuerlichePerson> ajc$interMethodDispatch1$generated_model_FinderAspect$generated_model_de_fhdw_partner_NatuerlichePerson$findByName(Str name) {
        return NatuerlichePerson.findByName(name);
    }

    public static FinderAspect aspectOf() {
        // A null instance can only mean the static initializer failed, so the stored cause goes
        // along with the exception.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("generated_model_FinderAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        if (ajc$perSingletonInstance != null) {
            return true;
        }
        return false;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new FinderAspect();
    }
}
