// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model;

import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.collections.MutableList;
import de.fhdw.wtf.context.model.collections.MutableMap;
import de.fhdw.wtf.persistence.meta.UserObject;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.CFlowCounter;

/**
 * What the woven model calls: after a field of an object of the model is set, the field holds its value in memory
 * and the value is stored in the current context under the association that the field's join point names.
 */
public class AnyTypeDbAspect {

    /** valid while a factory makes an object */
    public static final CFlowCounter ajc$cflowCounter$0 = new CFlowCounter();

    private static final AnyTypeDbAspect INSTANCE = new AnyTypeDbAspect();

    public static AnyTypeDbAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Marks the field valid.
     */
    public void ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(final AnyType owner,
            final Object value, final JoinPoint.StaticPart joinPoint) {
        owner.valid.add(associationName(joinPoint));
    }

    /**
     * Stores a string.
     */
    public void ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$10$16a12771(final AnyType owner,
            final Str value, final JoinPoint.StaticPart joinPoint) {
        TransactionManager.getContext().set(owner.getObject(), associationName(joinPoint), value.toString());
    }

    /**
     * Stores an integer.
     */
    public void ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$11$ef3eb2f(final AnyType owner,
            final Int value, final JoinPoint.StaticPart joinPoint) {
        TransactionManager.getContext().set(owner.getObject(), associationName(joinPoint), value.value);
    }

    /**
     * Stores a link to an object of the model.
     */
    public void ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$12$912e5bf0(final AnyType owner,
            final AnyType value, final JoinPoint.StaticPart joinPoint) {
        TransactionManager.getContext().set(owner.getObject(), associationName(joinPoint), value.getObject());
    }

    /**
     * @return the owner's set of field names whose fields hold their value in memory
     */
    public static Set<String> ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(
            final AnyType owner) {
        return owner.valid;
    }

    /**
     * @return the association's name in a field's signature: what follows its last space
     */
    public static String ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(
            final AnyTypeDbAspect aspect, final String signature) {
        return signature.substring(signature.lastIndexOf(' ') + 1);
    }

    public static void ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableList$setObject(
            final MutableList<?> list, final UserObject object) {
        ((AnyType) list).object = object;
    }

    public static void ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(
            final MutableMap<?, ?> map, final UserObject object) {
        ((AnyType) map).object = object;
    }

    private static String associationName(final JoinPoint.StaticPart joinPoint) {
        return ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(
                INSTANCE, joinPoint.getSignature().toString());
    }
}
