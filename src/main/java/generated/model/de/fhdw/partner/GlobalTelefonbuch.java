/*
 * Keeps, per City, a list of phone-number-to-person maps, and loads its one map-valued field
 * lazily from the transaction context. Each read of the field goes through one of three
 * near-identical advice methods. Once the field's name is in the object's valid set, they return
 * the in-memory field. Otherwise they fetch the stored map, link a new empty one if none is
 * stored, resolve it through the context cache or the object factory, and write it into the field
 * by reflection. addTelefonbuchToCity reads the map, adds a PersistentList for a city the first
 * time it sees that city, and inserts the phone book's entries; the static block must build the
 * join points first, because each advice takes the field name from its join point's signature.
 */
package generated.model.de.fhdw.partner;

import de.fhdw.wtf.context.core.ObjectFactoryProvider;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.exception.FrameworkException;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.AnyTypeDbAspect;
import de.fhdw.wtf.context.model.collections.MutableList;
import de.fhdw.wtf.context.model.collections.MutableMap;
import de.fhdw.wtf.context.model.collections.PersistentList;
import de.fhdw.wtf.context.model.collections.PersistentMap;
import de.fhdw.wtf.persistence.meta.UserObject;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.lang.reflect.Field;
import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.FieldSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class GlobalTelefonbuch extends AnyType {
   /**
    * Maps each City to the phone books added for it, each kept as a map from Telefon to
    * NatuerlichePerson; the constructor assigns it, and afterwards only the advice methods replace
    * it, by reflection.
    */
   private final MutableMap<City, MutableList<MutableMap<Telefon, NatuerlichePerson>>> telefonbuchMapsPerCity;
   /**
    * Static join-point descriptors for this field, one per access site; initJoinPoints fills them
    * in the static block, and each advice derives the field name from the one it is given.
    */
   private static JoinPoint.StaticPart fieldGetJoinPoint;
   private static JoinPoint.StaticPart addFieldGetJoinPoint;
   private static JoinPoint.StaticPart putFieldGetJoinPoint;
   private static JoinPoint.StaticPart fieldSetJoinPoint;

   public MutableMap<City, MutableList<MutableMap<Telefon, NatuerlichePerson>>> getTelefonbuchMapsPerCity() {
      // Passes this object as both target and database object, with no closure, so the result
      // comes from the valid-set check or the load path of mapsFieldAdvice.
      return mapsFieldAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, fieldGetJoinPoint);
   }

   /**
    * Appends the entries of telefonbuch to the list held for city. When the map has no list for
    * the city (get yields null), a new PersistentList is created, filled and put into the map.
    * Later calls insert into the list already stored there, without another put.
    */
   public void addTelefonbuchToCity(City city, Telefonbuch telefonbuch) {
      // The get and the later put each read the field through their own advice and join point, but
      // both resolve the same map held in the field.
      MutableList telefonbuchList = (MutableList)mapsFieldAdviceForAdd(this, this, AnyTypeDbAspect.aspectOf(), this, null, addFieldGetJoinPoint).get(city);
      if (telefonbuchList == null) {
         telefonbuchList = newPersistentListAdvice(this, AnyTypeDbAspect.aspectOf(), null);
         // Entries are inserted before the put, so the list is already filled when it becomes
         // reachable from the map.
         telefonbuchList.insert(telefonbuch.getEintraege());
         mapsFieldAdviceForPut(this, this, AnyTypeDbAspect.aspectOf(), this, null, putFieldGetJoinPoint).put(city, telefonbuchList);
      } else {
         telefonbuchList.insert(telefonbuch.getEintraege());
      }

   }

   /**
    * Nothing is read from the database here; the field starts as a new empty PersistentMap, and
    * the nested finally blocks call the inner and then the outer after-advice even if the
    * assignment throws.
    */
   public GlobalTelefonbuch() {
      MutableMap map = newPersistentMapAdvice(this, AnyTypeDbAspect.aspectOf(), null);

      // Field-set advice runs only outside the aspect's own control flow
      try {
         try {
            this.telefonbuchMapsPerCity = map;
         } finally {
            if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
               AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, map, fieldSetJoinPoint);
            }
         }
      } finally {
         if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
            AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$12$912e5bf0(this, map, fieldSetJoinPoint);
         }
      }
   }

   /**
    * Plain field read with no advice; the advice calls it once the field name is marked valid.
    */
   private static final MutableMap mapsFieldDirect(GlobalTelefonbuch ajc$this, GlobalTelefonbuch target) {
      return target.telefonbuchMapsPerCity;
   }

   // Returns the cached field if valid, otherwise loads (or creates) the persistent map and stores it in the field
   private static final MutableMap mapsFieldAdvice(GlobalTelefonbuch ajc$this, GlobalTelefonbuch target, AnyTypeDbAspect ajc$aspectInstance, AnyType ajc$dbObject, AroundClosure ajc$aroundClosure, JoinPoint.StaticPart joinPoint) {
      FieldSignature signature = (FieldSignature)joinPoint.getSignature();
      // The valid set of the object is keyed by this stripped name, so the same name is used both
      // to test it and to mark it.
      String fieldName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(ajc$aspectInstance, signature.toString());
      if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(ajc$dbObject).contains(fieldName)) {
         return mapsFieldDirect(ajc$this, (GlobalTelefonbuch)ajc$dbObject);
      } else {
         // The context answers with a collection of tuples whose second element is the stored
         // value; only the first tuple is used below.
         Collection values = TransactionManager.getContext().get(ajc$dbObject.getObject(), fieldName);
         AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(ajc$dbObject).add(fieldName);
         // With nothing stored yet, a new PersistentMap is linked to the object under this field
         // name and the query is repeated, so the code below reads the first tuple of the
         // refreshed result.
         if (values.isEmpty()) {
            PersistentMap newMap = new PersistentMap();
            TransactionManager.getContext().set(ajc$dbObject.getObject(), fieldName, newMap.getObject());
            values = TransactionManager.getContext().get(ajc$dbObject.getObject(), fieldName);
         }

         UserObject value = (UserObject)((Tuple)values.iterator().next()).getSecond();
         // Looks the map up by its database id in the transaction cache; on a miss the object
         // factory builds it from the stored UserObject and caches it, so later loads of the same
         // id get that instance back.
         MutableMap obj = (MutableMap)TransactionManager.getContext().getCache().get(value.getId());
         if (obj == null) {
            obj = (MutableMap)ObjectFactoryProvider.instance().createObject(value);
            TransactionManager.getContext().getCache().put(value.getId(), obj);
         }

         // The map is bound to its stored UserObject whether it came from the cache or from the
         // factory.
         AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(obj, value);
         Field field = signature.getField();
         // setAccessible lets the write reach the private final field; a reflective set is not an
         // AspectJ field-set join point, so the after-advice seen in the constructor does not run
         // here.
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

   private static final MutableMap mapsFieldDirectForAdd(GlobalTelefonbuch ajc$this, GlobalTelefonbuch target) {
      return target.telefonbuchMapsPerCity;
   }

   /**
    * Same load path as mapsFieldAdvice, reached through addFieldGetJoinPoint for the get in
    * addTelefonbuchToCity; the three advice copies differ only in the Direct method they call.
    */
   private static final MutableMap mapsFieldAdviceForAdd(GlobalTelefonbuch ajc$this, GlobalTelefonbuch target, AnyTypeDbAspect ajc$aspectInstance, AnyType ajc$dbObject, AroundClosure ajc$aroundClosure, JoinPoint.StaticPart joinPoint) {
      FieldSignature signature = (FieldSignature)joinPoint.getSignature();
      String fieldName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(ajc$aspectInstance, signature.toString());
      if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(ajc$dbObject).contains(fieldName)) {
         return mapsFieldDirectForAdd(ajc$this, (GlobalTelefonbuch)ajc$dbObject);
      } else {
         Collection values = TransactionManager.getContext().get(ajc$dbObject.getObject(), fieldName);
         AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(ajc$dbObject).add(fieldName);
         if (values.isEmpty()) {
            PersistentMap newMap = new PersistentMap();
            TransactionManager.getContext().set(ajc$dbObject.getObject(), fieldName, newMap.getObject());
            values = TransactionManager.getContext().get(ajc$dbObject.getObject(), fieldName);
         }

         UserObject value = (UserObject)((Tuple)values.iterator().next()).getSecond();
         MutableMap obj = (MutableMap)TransactionManager.getContext().getCache().get(value.getId());
         if (obj == null) {
            obj = (MutableMap)ObjectFactoryProvider.instance().createObject(value);
            TransactionManager.getContext().getCache().put(value.getId(), obj);
         }

         AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(obj, value);
         Field field = signature.getField();
         field.setAccessible(true);

         try {
            field.set(ajc$dbObject, obj);
            AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(ajc$dbObject).add(fieldName);
            return obj;
         } catch (IllegalAccessException e) {
            throw new FrameworkException("Field access error : " + e.getMessage());
         }
      }
   }

   private static final MutableList newMutableList(GlobalTelefonbuch ajc$this) {
      return new MutableList();
   }

   /**
    * Returns a new PersistentList; the aspect instance and the closure go unused.
    */
   private static final MutableList newPersistentListAdvice(GlobalTelefonbuch ajc$this, AnyTypeDbAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure) {
      return new PersistentList();
   }

   private static final MutableMap mapsFieldDirectForPut(GlobalTelefonbuch ajc$this, GlobalTelefonbuch target) {
      return target.telefonbuchMapsPerCity;
   }

   /**
    * Same load path again, used for the put in addTelefonbuchToCity; once the earlier get has
    * marked the field valid, this call takes the direct branch, unless the valid set was cleared
    * in between.
    */
   private static final MutableMap mapsFieldAdviceForPut(GlobalTelefonbuch ajc$this, GlobalTelefonbuch target, AnyTypeDbAspect ajc$aspectInstance, AnyType ajc$dbObject, AroundClosure ajc$aroundClosure, JoinPoint.StaticPart joinPoint) {
      FieldSignature signature = (FieldSignature)joinPoint.getSignature();
      String fieldName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(ajc$aspectInstance, signature.toString());
      if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(ajc$dbObject).contains(fieldName)) {
         return mapsFieldDirectForPut(ajc$this, (GlobalTelefonbuch)ajc$dbObject);
      } else {
         Collection values = TransactionManager.getContext().get(ajc$dbObject.getObject(), fieldName);
         AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(ajc$dbObject).add(fieldName);
         if (values.isEmpty()) {
            PersistentMap newMap = new PersistentMap();
            TransactionManager.getContext().set(ajc$dbObject.getObject(), fieldName, newMap.getObject());
            values = TransactionManager.getContext().get(ajc$dbObject.getObject(), fieldName);
         }

         UserObject value = (UserObject)((Tuple)values.iterator().next()).getSecond();
         MutableMap obj = (MutableMap)TransactionManager.getContext().getCache().get(value.getId());
         if (obj == null) {
            obj = (MutableMap)ObjectFactoryProvider.instance().createObject(value);
            TransactionManager.getContext().getCache().put(value.getId(), obj);
         }

         AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(obj, value);
         Field field = signature.getField();
         field.setAccessible(true);

         try {
            field.set(ajc$dbObject, obj);
            AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(ajc$dbObject).add(fieldName);
            return obj;
         } catch (IllegalAccessException e) {
            throw new FrameworkException("Field access error : " + e.getMessage());
         }
      }
   }

   private static final MutableMap newMutableMap(GlobalTelefonbuch ajc$this) {
      return new MutableMap();
   }

   /**
    * Returns a new PersistentMap for the constructor; the aspect instance and the closure go
    * unused.
    */
   private static final MutableMap newPersistentMapAdvice(GlobalTelefonbuch ajc$this, AnyTypeDbAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure) {
      return new PersistentMap();
   }

   /**
    * Builds one static join point per access site: three field-get sites and one field-set site,
    * all four describing telefonbuchMapsPerCity of type MutableMap.
    */
   private static void initJoinPoints() {
      Factory factory = new Factory("GlobalTelefonbuch.java", GlobalTelefonbuch.class);
      fieldGetJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("12", "telefonbuchMapsPerCity", "generated.model.de.fhdw.partner.GlobalTelefonbuch", "de.fhdw.wtf.context.model.collections.MutableMap"), 23);
      addFieldGetJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("12", "telefonbuchMapsPerCity", "generated.model.de.fhdw.partner.GlobalTelefonbuch", "de.fhdw.wtf.context.model.collections.MutableMap"), 35);
      putFieldGetJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("12", "telefonbuchMapsPerCity", "generated.model.de.fhdw.partner.GlobalTelefonbuch", "de.fhdw.wtf.context.model.collections.MutableMap"), 39);
      fieldSetJoinPoint = factory.makeSJP("field-set", factory.makeFieldSig("12", "telefonbuchMapsPerCity", "generated.model.de.fhdw.partner.GlobalTelefonbuch", "de.fhdw.wtf.context.model.collections.MutableMap"), 49);
   }

   static {
      // Runs once at class load, so the join points exist before any constructor or accessor
      // passes them to the aspect.
      initJoinPoints();
   }
}
