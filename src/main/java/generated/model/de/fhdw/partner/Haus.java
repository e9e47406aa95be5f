/*
 * Holds a house number as a Str and reads it lazily from the transaction context. The setter and
 * the constructor assign the field, then call two after-advice methods of AnyTypeDbAspect with the
 * new value and a field-set join point. The getter goes through hausNummerAdvice. It returns the
 * field once its name is in the object's valid set, and otherwise loads the stored StringValue,
 * wraps it in a Str and writes it into the field by reflection.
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

public class Haus extends AnyType {
   /**
    * Private and not final, so the setter, the constructor and the load path can each assign it.
    */
   private Str hausNummer;
   private static JoinPoint.StaticPart fieldGetJoinPoint;
   private static JoinPoint.StaticPart setterFieldSetJoinPoint;
   private static JoinPoint.StaticPart fieldSetJoinPoint;

   public Str getHausNummer() {
      // The same object serves as target and database object, so the valid set checked is this
      // object's own.
      return hausNummerAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, fieldGetJoinPoint);
   }

   /**
    * Same steps as the constructor, except that setterFieldSetJoinPoint is passed to both
    * after-advice calls.
    */
   public void setHausNummer(Str hausNummer) {
      // Field-set advice runs only outside the aspect's own control flow
      try {
         try {
            this.hausNummer = hausNummer;
         } finally {
            if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
               AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, hausNummer, setterFieldSetJoinPoint);
            }
         }
      } finally {
         if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
            AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$10$16a12771(this, hausNummer, setterFieldSetJoinPoint);
         }
      }
   }

   public Haus(Str hausNummer) {
      try {
         try {
            this.hausNummer = hausNummer;
         } finally {
            if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
               AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, hausNummer, fieldSetJoinPoint);
            }
         }
      } finally {
         if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
            AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$10$16a12771(this, hausNummer, fieldSetJoinPoint);
         }
      }

   }

   /**
    * Plain field read with no advice, used once the field name is marked valid.
    */
   private static final Str hausNummerDirect(Haus ajc$this, Haus target) {
      return target.hausNummer;
   }

   // Returns the cached field if valid, otherwise loads the value from the database and stores it in the field
   private static final Str hausNummerAdvice(Haus ajc$this, Haus target, AnyTypeDbAspect ajc$aspectInstance, AnyType ajc$dbObject, AroundClosure ajc$aroundClosure, JoinPoint.StaticPart joinPoint) {
      FieldSignature signature = (FieldSignature)joinPoint.getSignature();
      String fieldName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(ajc$aspectInstance, signature.toString());
      if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(ajc$dbObject).contains(fieldName)) {
         return hausNummerDirect(ajc$this, (Haus)ajc$dbObject);
      } else {
         // Expects at least one stored tuple; with none, iterator().next() throws
         // NoSuchElementException, because unlike the map field there is no fallback that creates
         // a value.
         StringValue value = (StringValue)((Tuple)TransactionManager.getContext().get(ajc$dbObject.getObject(), fieldName).iterator().next()).getSecond();
         // A fresh Str wraps the StringValue on each load; no transaction cache is consulted,
         // unlike the map path.
         Str obj = new Str(value);
         AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(ajc$dbObject).add(fieldName);
         Field field = signature.getField();
         // setAccessible lets the reflective write reach the private field, and as a reflective
         // set it is not a field-set join point, so the setter's after-advice does not run.
         field.setAccessible(true);

         try {
            field.set(ajc$dbObject, obj);
            AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(ajc$dbObject).add(fieldName);
            return obj;
         } catch (IllegalAccessException e) {
            // The IllegalAccessException is rethrown as a FrameworkException carrying its message.
            throw new FrameworkException("Field access error : " + e.getMessage());
         }
      }
   }

   /**
    * Three join points for hausNummer: one field-get for the getter and separate field-set ones
    * for the setter and the constructor.
    */
   private static void initJoinPoints() {
      Factory factory = new Factory("Haus.java", Haus.class);
      fieldGetJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("2", "hausNummer", "generated.model.de.fhdw.partner.Haus", "de.fhdw.wtf.context.model.Str"), 21);
      setterFieldSetJoinPoint = factory.makeSJP("field-set", factory.makeFieldSig("2", "hausNummer", "generated.model.de.fhdw.partner.Haus", "de.fhdw.wtf.context.model.Str"), 31);
      fieldSetJoinPoint = factory.makeSJP("field-set", factory.makeFieldSig("2", "hausNummer", "generated.model.de.fhdw.partner.Haus", "de.fhdw.wtf.context.model.Str"), 41);
   }

   static {
      // Runs once at class load, so the join points exist before any constructor, setter or getter
      // hands them to the aspect.
      initJoinPoints();
   }
}
