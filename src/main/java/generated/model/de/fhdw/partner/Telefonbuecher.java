/*
 * Holds a persistent list of phone books, each a map from NatuerlichePerson to a list of Telefon,
 * and loads that list lazily through the AnyTypeDbAspect persistence layer. The constructor puts a
 * fresh PersistentList into the field and then runs the aspect's after-set advice.
 * getTelefonbuecher and addTelefonbuch reach the field only through load helpers. On the first
 * access for an attribute name, those helpers fetch the stored list object from the transaction
 * context, reuse or create the cached MutableList, and write it back into the field by reflection.
 * The static join point parts must exist before any instance is used, and the static initializer
 * builds them.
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
import de.fhdw.wtf.persistence.meta.UserObject;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.lang.reflect.Field;
import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.FieldSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class Telefonbuecher extends AnyType
{
  /**
   * Declared final, yet the load helpers replace it through reflection with the list bound to the
   * stored object. Read it through those helpers, not directly.
   */
  private final MutableList<MutableMap<NatuerlichePerson, MutableList<Telefon>>> eintraege;

  /**
   * Describes the set of eintraege and is handed to both after advices in the constructor.
   */
  private static JoinPoint.StaticPart fieldSetJoinPoint;

  /**
   * One field-get part per access site: this one is for the getter, the next for the contains
   * check, and the last for the insert.
   */
  private static JoinPoint.StaticPart fieldGetJoinPoint1;

  private static JoinPoint.StaticPart fieldGetJoinPoint2;

  private static JoinPoint.StaticPart fieldGetJoinPoint3;

  static 
  {
    // Must run before any constructor or getter call, or the join point parts are null and
    // getSignature in the load helpers fails.
    initJoinPoints();
  }

  public Telefonbuecher()
  {
    // The advice supplies a PersistentList instead of a plain MutableList. The closure argument is
    // null because the advice body never proceeds.
    MutableList initialEintraege = createEintraegeListAdvice(this, AnyTypeDbAspect.aspectOf(), null);
    try
    {
      try
      {
        this.eintraege = initialEintraege;
      }
      finally
      {
        // Skipped while the aspect's cflow counter reports that the call is inside the guarded
        // control flow, so nested setting does not trigger the advice again.
        if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) 
        {
          // Sits in a finally block, so this first after advice fires even if the assignment
          // throws.
          AnyTypeDbAspect.aspectOf()
            .ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, initialEintraege, fieldSetJoinPoint);
        }
      }
    }
    finally
    {
      if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) 
      {
        // The second after advice runs in the outer finally, so it always follows the first one.
        AnyTypeDbAspect.aspectOf()
          .ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$12$912e5bf0(this, initialEintraege, fieldSetJoinPoint);
      }
    }
  }

  public MutableList<MutableMap<NatuerlichePerson, MutableList<Telefon>>> getTelefonbuecher() {
    // Returns the live list. The first call on an instance may query the transaction context;
    // later calls return the field.
    return loadEintraegeForGetter(this, this, AnyTypeDbAspect.aspectOf(), this, null, fieldGetJoinPoint1);
  }

  public void addTelefonbuch(MutableMap<NatuerlichePerson, MutableList<Telefon>> telefonbuch) {
    // A map already contained in the list is not inserted again. For example, calling
    // addTelefonbuch twice with the same map leaves one entry, as judged by MutableList's
    // contains.
    if (!loadEintraegeForContains(this, this, AnyTypeDbAspect.aspectOf(), this, null, fieldGetJoinPoint2).contains(telefonbuch)) {
      loadEintraegeForInsert(this, this, AnyTypeDbAspect.aspectOf(), this, null, fieldGetJoinPoint3).insert(telefonbuch);
    }
  }

  private static final MutableList createEintraegeList(Telefonbuecher self)
  {
    return new MutableList();
  }

  // The field initializer is replaced by a persistent list
  private static final MutableList createEintraegeListAdvice(Telefonbuecher self, AnyTypeDbAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure)
  {
    return new PersistentList();
  }

  private static final MutableList getterBody(Telefonbuecher self, Telefonbuecher target)
  {
    // Fast path taken once the attribute is marked loaded; it returns the field unchanged.
    return target.eintraege;
  }

  // Returns the field directly if already loaded, otherwise loads (or creates) the list from the database and caches it
  private static final MutableList loadEintraegeForGetter(Telefonbuecher self, Telefonbuecher target, AnyTypeDbAspect ajc$aspectInstance, AnyType owner, AroundClosure ajc$aroundClosure, JoinPoint.StaticPart thisJoinPointStaticPart)
  {
    // The field signature supplies both the attribute name and the reflective Field written below.
    FieldSignature signature = (FieldSignature)thisJoinPointStaticPart.getSignature();
    // The stripped signature text becomes the key used both in the owner's valid set and in the
    // transaction context.
    String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(ajc$aspectInstance, signature.toString());

    // The owner's valid set records which attributes are already loaded into their fields.
    if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(attributeName)) {
      return getterBody(self, (Telefonbuecher)owner);
    }

    // Returns the tuples that link the owner's stored object to the values of this attribute.
    Collection tuples = TransactionManager.getContext().get(owner.getObject(), attributeName);
    AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
    // When nothing is stored yet, a new PersistentList's object is saved as the attribute value
    // and then read back. This lets the code below always take the tuple path.
    if (tuples.isEmpty()) {
      PersistentList newList = new PersistentList();
      TransactionManager.getContext().set(owner.getObject(), attributeName, newList.getObject());
      tuples = TransactionManager.getContext().get(owner.getObject(), attributeName);
    }
    // Only the first tuple is used; its second element is the stored list object.
    UserObject userObject = (UserObject)((Tuple)tuples.iterator().next()).getSecond();
    // The cache is keyed by object id, so repeated loads of the same stored list yield the same
    // Java instance.
    MutableList list = (MutableList)TransactionManager.getContext().getCache().get(userObject.getId());
    if (list == null) {
      // On a cache miss the factory builds the list from the stored object, and the new list is
      // cached for later loads.
      list = (MutableList)ObjectFactoryProvider.instance().createObject(userObject);
      TransactionManager.getContext().getCache().put(userObject.getId(), list);
    }
    // Binds the list to its stored object so later changes are recorded against it.
    AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableList$setObject(list, userObject);
    Field field = signature.getField();
    // Required because the field is private and final.
    field.setAccessible(true);
    try {
      field.set(owner, list);
      AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
      return list;
    } catch (IllegalAccessException e) {
      // The reflection failure is rethrown as a FrameworkException that carries only the original
      // message.
      throw new FrameworkException("Field access error : " + e.getMessage());
    }
  }

  private static final MutableList containsBody(Telefonbuecher self, Telefonbuecher target)
  {
    return target.eintraege;
  }

  /**
   * Same loading steps as the getter helper. It differs only in the join point part it receives
   * and in the fast-path body it calls.
   */
  private static final MutableList loadEintraegeForContains(Telefonbuecher self, Telefonbuecher target, AnyTypeDbAspect ajc$aspectInstance, AnyType owner, AroundClosure ajc$aroundClosure, JoinPoint.StaticPart thisJoinPointStaticPart)
  {
    FieldSignature signature = (FieldSignature)thisJoinPointStaticPart.getSignature();
    String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(ajc$aspectInstance, signature.toString());

    if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(attributeName)) {
      return containsBody(self, (Telefonbuecher)owner);
    }

    Collection tuples = TransactionManager.getContext().get(owner.getObject(), attributeName);
    AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
    if (tuples.isEmpty()) {
      PersistentList newList = new PersistentList();
      TransactionManager.getContext().set(owner.getObject(), attributeName, newList.getObject());
      tuples = TransactionManager.getContext().get(owner.getObject(), attributeName);
    }
    UserObject userObject = (UserObject)((Tuple)tuples.iterator().next()).getSecond();
    MutableList list = (MutableList)TransactionManager.getContext().getCache().get(userObject.getId());
    if (list == null) {
      list = (MutableList)ObjectFactoryProvider.instance().createObject(userObject);
      TransactionManager.getContext().getCache().put(userObject.getId(), list);
    }
    AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableList$setObject(list, userObject);
    Field field = signature.getField();
    field.setAccessible(true);
    try {
      field.set(owner, list);
      AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
      return list;
    } catch (IllegalAccessException e) {
      throw new FrameworkException("Field access error : " + e.getMessage());
    }
  }

  private static final MutableList insertBody(Telefonbuecher self, Telefonbuecher target)
  {
    return target.eintraege;
  }

  /**
   * Same loading steps again, serving the insert site in addTelefonbuch.
   */
  private static final MutableList loadEintraegeForInsert(Telefonbuecher self, Telefonbuecher target, AnyTypeDbAspect ajc$aspectInstance, AnyType owner, AroundClosure ajc$aroundClosure, JoinPoint.StaticPart thisJoinPointStaticPart)
  {
    FieldSignature signature = (FieldSignature)thisJoinPointStaticPart.getSignature();
    String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(ajc$aspectInstance, signature.toString());

    if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(attributeName)) {
      return insertBody(self, (Telefonbuecher)owner);
    }

    Collection tuples = TransactionManager.getContext().get(owner.getObject(), attributeName);
    AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
    if (tuples.isEmpty()) {
      PersistentList newList = new PersistentList();
      TransactionManager.getContext().set(owner.getObject(), attributeName, newList.getObject());
      tuples = TransactionManager.getContext().get(owner.getObject(), attributeName);
    }
    UserObject userObject = (UserObject)((Tuple)tuples.iterator().next()).getSecond();
    MutableList list = (MutableList)TransactionManager.getContext().getCache().get(userObject.getId());
    if (list == null) {
      list = (MutableList)ObjectFactoryProvider.instance().createObject(userObject);
      TransactionManager.getContext().getCache().put(userObject.getId(), list);
    }
    AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableList$setObject(list, userObject);
    Field field = signature.getField();
    field.setAccessible(true);
    try {
      field.set(owner, list);
      AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
      return list;
    } catch (IllegalAccessException e) {
      throw new FrameworkException("Field access error : " + e.getMessage());
    }
  }

  private static void initJoinPoints()
  {
    // The factory is tied to the source name and the class, and all four parts below are made from
    // it.
    Factory factory = new Factory("Telefonbuecher.java", Telefonbuecher.class);

    // All four parts share an identical field signature, so they all produce the same attribute
    // name. A load through any one helper therefore lets the others take the fast path.
    fieldSetJoinPoint = factory.makeSJP("field-set", factory.makeFieldSig("12", "eintraege", "generated.model.de.fhdw.partner.Telefonbuecher", "de.fhdw.wtf.context.model.collections.MutableList"), 22);

    fieldGetJoinPoint1 = factory.makeSJP("field-get", factory.makeFieldSig("12", "eintraege", "generated.model.de.fhdw.partner.Telefonbuecher", "de.fhdw.wtf.context.model.collections.MutableList"), 31);

    fieldGetJoinPoint2 = factory.makeSJP("field-get", factory.makeFieldSig("12", "eintraege", "generated.model.de.fhdw.partner.Telefonbuecher", "de.fhdw.wtf.context.model.collections.MutableList"), 41);

    fieldGetJoinPoint3 = factory.makeSJP("field-get", factory.makeFieldSig("12", "eintraege", "generated.model.de.fhdw.partner.Telefonbuecher", "de.fhdw.wtf.context.model.collections.MutableList"), 42);
  }
}
