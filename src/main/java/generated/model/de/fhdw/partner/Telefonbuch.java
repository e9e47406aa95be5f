/*
 * Telefonbuch keeps one field, a map from Telefon to NatuerlichePerson, and AnyTypeDbAspect
 * handles every write and read of it. The constructor and setEintraege both assign the field and
 * then call two after-advice methods, each with its own field-set join point. getEintraege returns
 * the in-memory map once its attribute identifier is marked valid on the owner. Otherwise it loads
 * the stored map object from the transaction context, first creating and storing an empty
 * PersistentMap if none exists. It then resolves that object through the context cache or the
 * object factory and writes the result into the field by reflection. The static join points are
 * built once for all instances.
 */
package generated.model.de.fhdw.partner;

import de.fhdw.wtf.context.core.ObjectFactoryProvider;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.exception.FrameworkException;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.AnyTypeDbAspect;
import de.fhdw.wtf.context.model.collections.MutableMap;
import de.fhdw.wtf.context.model.collections.PersistentMap;
import de.fhdw.wtf.persistence.meta.UserObject;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.lang.reflect.Field;
import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.FieldSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Die Klasse <code>Telefonbuch</code> abstrahiert ein Telefonbuch.<br>Es liefert
 * zu Telefonnummern den zugehoerigen Eintrag des Besitzers eines Telefons. 
 */
public  class Telefonbuch extends AnyType 
{
	/** Verwaltet die Eintraege des Telefonbuchs. */
	private MutableMap<Telefon, NatuerlichePerson> eintraege;
	private static  JoinPoint.StaticPart fieldSetJoinPoint;
	private static  JoinPoint.StaticPart fieldGetJoinPoint;
	/**
	 * Used by setEintraege instead of fieldSetJoinPoint, so setter writes reach the aspect with a
	 * join point distinct from the constructor's.
	 */
	private static  JoinPoint.StaticPart setterFieldSetJoinPoint;
    
    static {
    	Telefonbuch.initJoinPoints();
    }
	
	/**
	 * Constructor
	 */
	public Telefonbuch() 
	{
		super();
		
		// The starting value comes from initAdvice, so a new phone book begins with a
		// PersistentMap.
		final MutableMap<Telefon, NatuerlichePerson> eintraege = initAdvice(this, AnyTypeDbAspect.aspectOf(), null);
		try {
			try {
				this.eintraege = eintraege;
			} finally {
				// The $4 advice runs before the $12 advice, both in finally blocks after the
				// assignment and only while the cflow counter reports isValid() as false.
				if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
					AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, eintraege, fieldSetJoinPoint);
				}
			}
		} finally {
			if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
				AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$12$912e5bf0(this, eintraege, fieldSetJoinPoint);
			}
		}
		
		
	}
	
	
	
	/**
	 * Die Methode <code>getEintraege</code> liefert alle eingetragenen Telefonnummern und den  
	 * zugehoerigen Besitzer.
	 * 
	 * @return <code>MutableMap</code>, wobei die Elemente aus einer Telefonnummer und deren zugehoerigen
	 * 				Person bestehen.
	 */
	public MutableMap<Telefon, NatuerlichePerson> getEintraege() {
		// Passes this as both target and owner; the result is whatever getEintraegeAdvice
		// resolves, either the field or the stored map.
		return getEintraegeAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, fieldGetJoinPoint);
	}
	
	/**
	 * Die Methode <code>setEintraege</code> ueberschreibt alle eingetragenen Telefonnummern und den  
	 * zugehoerigen Besitzer.
	 * @param eintraege <code>MutableMap</code>, wobei die Elemente aus einer Telefonnummer und deren zugehoerigen
	 * 				Person bestehen.
	 */
	public void setEintraege(final MutableMap<Telefon, NatuerlichePerson> eintraege) {
		
		
		try {
			try {
				// Replaces only the reference; the two after-advice calls that follow receive the
				// new map together with the setter's join point.
				this.eintraege = eintraege;
			} finally {
				if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
					AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, eintraege, setterFieldSetJoinPoint);
				}
			}
		} finally {
			if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
				AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$12$912e5bf0(this, eintraege, setterFieldSetJoinPoint);
			}
		}
	}
	private static final MutableMap initDirect(final Telefonbuch self) {
		return new MutableMap<Telefon, NatuerlichePerson>();
	}
	private static final MutableMap initAdvice(final Telefonbuch self, final AnyTypeDbAspect aspectInstance, final AroundClosure aroundClosure)  {
		// Returns a PersistentMap rather than the plain MutableMap that initDirect builds, so the
		// constructor's value is a persistent collection.
		return new PersistentMap<Telefon, NatuerlichePerson>();
	}
	private static final MutableMap getEintraegeDirect(final Telefonbuch self, final Telefonbuch target) {
		return target.eintraege;
	}
	private static final MutableMap getEintraegeAdvice(final Telefonbuch self, final Telefonbuch target, final AnyTypeDbAspect aspectInstance, final AnyType owner, final AroundClosure aroundClosure, final JoinPoint.StaticPart joinPoint)  {
		final FieldSignature fieldSignature = (FieldSignature) joinPoint.getSignature();
		final de.fhdw.wtf.persistence.meta.Object metaObject = owner.getObject();
		final String attributeidentifier = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(aspectInstance, fieldSignature.toString());
		// A valid identifier means the field already holds the resolved map, so no context lookup
		// happens.
		if(AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(attributeidentifier)) {
			return getEintraegeDirect(self, ((Telefonbuch)(owner)));
		}
		Collection<? extends Tuple<?, ?>> tuples = TransactionManager.getContext().get(metaObject, attributeidentifier);
		// The identifier is marked valid here, before the map is resolved, and again after the
		// field is written.
		AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeidentifier);
		// With no stored map yet, a fresh PersistentMap's stored object is linked to the attribute
		// and the query repeated, so next() below finds a tuple.
		if(tuples.isEmpty()) {
			// noch keine Map gespeichert: leere persistente Map anlegen
			PersistentMap emptyMap = new PersistentMap<>();
			TransactionManager.getContext().set(metaObject, attributeidentifier, emptyMap.getObject());
			tuples = TransactionManager.getContext().get(metaObject, attributeidentifier);
		}
		// The tuple's second element is the stored map object; its id keys the context cache, so
		// owners referring to the same stored map get the same cached instance.
		UserObject mapObject = ((UserObject) tuples.iterator().next().getSecond());
		MutableMap fieldObject = (MutableMap) TransactionManager.getContext().getCache().get(mapObject.getId());
		if(fieldObject == null) {
			// On a cache miss the object factory builds the map from its stored object, and the
			// result is cached under the same id.
			fieldObject = (MutableMap) ObjectFactoryProvider.instance().createObject(mapObject);
			TransactionManager.getContext().getCache().put(mapObject.getId(), fieldObject);
		}
		// Binds the stored object to the map instance on cache hits and misses alike.
		AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(fieldObject, mapObject);
		final Field field = fieldSignature.getField();
		field.setAccessible(true);
		try {
			// Writes the resolved map into eintraege by reflection, so later reads take the fast
			// path and return it directly.
			field.set(owner, fieldObject);
		}
		catch(final IllegalAccessException e) {
			throw new FrameworkException("Field access error : " + e.getMessage());
		}
		AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeidentifier);
		return fieldObject;
	}
	private static void initJoinPoints()
	{
		final Factory fact = new Factory("Telefonbuch.java", Telefonbuch.class);
        // All three join points describe the eintraege field; the two field-set points differ only
        // in their final number argument.
        fieldSetJoinPoint = fact.makeSJP("field-set", fact.makeFieldSig("2", "eintraege", "generated.model.de.fhdw.partner.Telefonbuch", "de.fhdw.wtf.context.model.collections.MutableMap"), 20);
		fieldGetJoinPoint = fact.makeSJP("field-get", fact.makeFieldSig("2", "eintraege", "generated.model.de.fhdw.partner.Telefonbuch", "de.fhdw.wtf.context.model.collections.MutableMap"), 29);
		setterFieldSetJoinPoint = fact.makeSJP("field-set", fact.makeFieldSig("2", "eintraege", "generated.model.de.fhdw.partner.Telefonbuch", "de.fhdw.wtf.context.model.collections.MutableMap"), 39);
	}
}
