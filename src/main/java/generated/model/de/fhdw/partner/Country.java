/*
 * Holds one Str name as a persistent model object whose reads are served from a per-object cache.
 * After assigning the name, the constructor invokes two after-advice methods of AnyTypeDbAspect
 * with the field-set join point, unless ajc$cflowCounter$0 reports valid. Every getName call goes
 * through getNameAdvice. That method trusts the field when the owner's valid collection already
 * has the attribute; otherwise it loads a StringValue from the transaction context, sets the field
 * reflectively and adds the attribute to valid. The join points are created in the static block,
 * so they exist before the constructor and getter use them.
 */
package generated.model.de.fhdw.partner;

import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.exception.FrameworkException;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.AnyTypeDbAspect;
import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.persistence.meta.StringValue;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.FieldSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class Country extends AnyType {

    /**
     * Although final, this field is overwritten by getNameAdvice through reflection after a
     * database load.
     */
    private final Str name;
    private static JoinPoint.StaticPart fieldSetJoinPoint;
    private static JoinPoint.StaticPart fieldGetJoinPoint;

    static {
        initJoinPoints();
    }

    public Country(final Str name) {
        try {
            // Advice calls are placed in finally blocks so they run even if the assignment throws,
            // inner before outer.
            try {
                this.name = name;
            } finally {
                if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
                    AnyTypeDbAspect.aspectOf()
                            .ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, name, fieldSetJoinPoint);
                }
            }
        } finally {
            if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
                AnyTypeDbAspect.aspectOf()
                        .ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$10$16a12771(this, name, fieldSetJoinPoint);
            }
        }
    }

    public Str getName() {
        // The current object fills the this, target and owner slots; no around closure is given.
        return getNameAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, fieldGetJoinPoint);
    }

    private static final Str getNameDirect(Country self, Country target) {
        // Direct read without the cache test, used only after valid has confirmed the field.
        return target.name;
    }

    /**
     * Returns the cached field if it is marked valid, otherwise loads it from the database and caches it.
     */
    private static final Str getNameAdvice(Country ajc$this, Country target,
            AnyTypeDbAspect ajc$aspectInstance, AnyType owner, AroundClosure ajc$aroundClosure,
            JoinPoint.StaticPart thisJoinPointStaticPart) {
        FieldSignature signature = (FieldSignature) thisJoinPointStaticPart.getSignature();
        String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(ajc$aspectInstance,
                signature.toString());
        // The attribute key derived from the field signature decides whether the cached field can
        // be used.
        if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner)
                .contains(attributeName)) {
            return getNameDirect(ajc$this, (Country) owner);
        }
        // Reads the StringValue from the first tuple only; an empty result makes next() throw
        // NoSuchElementException.
        Str result = new Str((StringValue) ((Tuple) TransactionManager.getContext()
                .get(owner.getObject(), attributeName).iterator().next()).getSecond());
        AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner)
                .add(attributeName);
        Field field = signature.getField();
        // Required so that the private final field can be assigned from outside the constructor.
        field.setAccessible(true);
        try {
            field.set(owner, result);
            AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner)
                    .add(attributeName);
            return result;
        } catch (IllegalAccessException e) {
            // Reflection failures are rethrown as the framework exception, carrying only the
            // original message.
            throw new FrameworkException("Field access error : " + e.getMessage());
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Country.java", Country.class);
        // Builds the field-set and field-get join points for name on Country; getNameAdvice reads
        // its attribute name and Field from the get one.
        fieldSetJoinPoint = factory.makeSJP("field-set",
                factory.makeFieldSig("12", "name", "generated.model.de.fhdw.partner.Country",
                "de.fhdw.wtf.context.model.Str"), 23);
        fieldGetJoinPoint = factory.makeSJP("field-get",
                factory.makeFieldSig("12", "name", "generated.model.de.fhdw.partner.Country",
                "de.fhdw.wtf.context.model.Str"), 32);
    }
}
