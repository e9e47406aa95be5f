/*
 * Wraps a single Int identifier as a persistent model object whose value is read lazily from the
 * database. Construction assigns the value and then, unless ajc$cflowCounter$0 reports valid,
 * passes it to two after-advice methods of AnyTypeDbAspect together with the field-set join point.
 * getNumber hands every read to getNumberAdvice. That method uses the field as it stands when the
 * attribute name appears in the owner's valid collection; otherwise it loads the value from the
 * transaction context, stores it into the field and marks it valid. Both join points come from the
 * static block, so they exist before the first constructor or getter call.
 */
package generated.model.de.fhdw.partner;

import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.exception.FrameworkException;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.AnyTypeDbAspect;
import de.fhdw.wtf.context.model.Int;
import de.fhdw.wtf.persistence.meta.IntegerValue;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.FieldSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class Bankidentifier extends AnyType {

    /**
     * Although final, this field is rewritten by reflection in getNumberAdvice when the value is
     * loaded.
     */
    private final Int id;
    private static JoinPoint.StaticPart fieldSetJoinPoint;
    private static JoinPoint.StaticPart fieldGetJoinPoint;

    static {
        initJoinPoints();
    }

    public Bankidentifier(Int id) {
        try {
            // Both advice calls sit in finally blocks, so they run even if the assignment throws;
            // the inner one runs before the outer one.
            try {
                this.id = id;
            } finally {
                if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
                    AnyTypeDbAspect.aspectOf()
                            .ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, id, fieldSetJoinPoint);
                }
            }
        } finally {
            if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
                AnyTypeDbAspect.aspectOf()
                        .ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$11$ef3eb2f(this, id, fieldSetJoinPoint);
            }
        }
    }

    public Int getNumber() {
        // Passes this in the this, target and owner positions, with no around closure.
        return getNumberAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, fieldGetJoinPoint);
    }

    private static final Int getNumberDirect(Bankidentifier self, Bankidentifier target) {
        // Plain field read with no valid check; only called after the cache check has succeeded.
        return target.id;
    }

    /**
     * Returns the cached field if it is marked valid, otherwise loads it from the database and caches it.
     */
    private static final Int getNumberAdvice(Bankidentifier ajc$this, Bankidentifier target,
            AnyTypeDbAspect ajc$aspectInstance, AnyType owner, AroundClosure ajc$aroundClosure,
            JoinPoint.StaticPart thisJoinPointStaticPart) {
        FieldSignature signature = (FieldSignature) thisJoinPointStaticPart.getSignature();
        // The attribute name used for both the valid check and the database read is derived from
        // the field signature text.
        String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(ajc$aspectInstance,
                signature.toString());
        if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner)
                .contains(attributeName)) {
            return getNumberDirect(ajc$this, (Bankidentifier) owner);
        }
        // Takes the first tuple's second element as the stored IntegerValue; if the context
        // returns nothing, next() throws NoSuchElementException.
        Int result = new Int((IntegerValue) ((Tuple) TransactionManager.getContext()
                .get(owner.getObject(), attributeName).iterator().next()).getSecond());
        AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner)
                .add(attributeName);
        Field field = signature.getField();
        // Lifts the private and final access checks so that the loaded value can be written into
        // id.
        field.setAccessible(true);
        try {
            field.set(owner, result);
            AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner)
                    .add(attributeName);
            return result;
        } catch (IllegalAccessException e) {
            // Wraps the reflection failure in the framework's own exception, keeping only its
            // message.
            throw new FrameworkException("Field access error : " + e.getMessage());
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Bankidentifier.java", Bankidentifier.class);
        // The field-set and field-get join points share the same field signature for id, so reads
        // and writes map to the same attribute name.
        fieldSetJoinPoint = factory.makeSJP("field-set",
                factory.makeFieldSig("12", "id", "generated.model.de.fhdw.partner.Bankidentifier",
                "de.fhdw.wtf.context.model.Int"), 23);
        fieldGetJoinPoint = factory.makeSJP("field-get",
                factory.makeFieldSig("12", "id", "generated.model.de.fhdw.partner.Bankidentifier",
                "de.fhdw.wtf.context.model.Int"), 32);
    }
}
