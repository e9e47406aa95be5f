/*
 * TelefonbuchMitPersonAlsKey keeps one field, a map from each NatuerlichePerson to a MutableList
 * of Telefon entries, and AnyTypeDbAspect handles every write and read of it. The constructor
 * starts the field with a PersistentMap, and it and setEintraege both report the assignment to two
 * after-advice calls, each with its own field-set join point. getEintraege returns the field
 * directly once its attribute identifier is marked valid. Otherwise it fetches the stored map from
 * the transaction context, creating an empty one first if the query finds nothing. It then reuses
 * or builds the map instance through the context cache and object factory, and stores it in the
 * field by reflection. The join points are static and built once.
 */
package generated.model.de.fhdw.partner;

import de.fhdw.wtf.context.core.ObjectFactoryProvider;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.exception.FrameworkException;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.AnyTypeDbAspect;
import de.fhdw.wtf.context.model.collections.MutableList;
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
 * <p>Die Klasse <code>TelefonbuchMitPersonAlsKey</code> abstrahiert ein Telefonbuch. </p><p>Es liefert zu Personen
 * deren entsprechenden Telefonnummern. </p>
 */
public  class TelefonbuchMitPersonAlsKey extends AnyType 
{
	/** Verwaltet die Eintraege des Telefonbuchs. */
	private MutableMap<NatuerlichePerson, MutableList<Telefon>> eintraege;
	/**
	 * Join point for the constructor's assignment of eintraege, passed to both after-advice calls
	 * there.
	 */
	private static  JoinPoint.StaticPart fieldSetJoinPoint;
	/**
	 * Join point for reads through getEintraege; its signature gives the attribute identifier and
	 * the Field written by reflection.
	 */
	private static  JoinPoint.StaticPart fieldGetJoinPoint;
	/**
	 * Separate field-set join point so assignments from setEintraege are reported apart from the
	 * constructor's.
	 */
	private static  JoinPoint.StaticPart setterFieldSetJoinPoint;
    
    static {
    	// Fills the static join points before any instance exists, since the constructor passes
    	// fieldSetJoinPoint to the aspect immediately.
    	TelefonbuchMitPersonAlsKey.initJoinPoints();
    }
	
	/**
	 * Constructor
	 */
	public TelefonbuchMitPersonAlsKey() 
	{
		super();
		
		// initAdvice, not initDirect, supplies the starting value, so each new instance begins
		// with a PersistentMap.
		final MutableMap<NatuerlichePerson, MutableList<Telefon>> eintraege = initAdvice(this, AnyTypeDbAspect.aspectOf(), null);
		try {
			try {
				this.eintraege = eintraege;
			} finally {
				// The inner finally makes the $4 advice run before the $12 advice; both are
				// skipped while the cflow counter reports isValid() as true.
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
	 * Die Methode <code>getEintraege</code> liefert alle eingetragenen Personen und der  
	 * zugehoerigen Telefonnummern.
	 * 
	 * @return <code>MutableMap</code>, wobei die Elemente aus einer Person und deren zugehoerigen
	 * 				Telefonnummern bestehen.
	 */
	public MutableMap<NatuerlichePerson, MutableList<Telefon>> getEintraege() {
		// Hands this as both target and owner to getEintraegeAdvice, which decides between the
		// field and the stored map.
		return getEintraegeAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, fieldGetJoinPoint);
	}
	
	/**
	 * Die Methode <code>setEintraege</code> ueberschreibt alle eingetragenen Personen und deren  
	 * zugehoerigen Telefonnummern.
	 * @param eintraege <code>MutableMap</code>, wobei die Elemente aus einer Person und deren zugehoerigen
	 * 				Telefonnummern bestehen.
	 */
	public void setEintraege(final MutableMap<NatuerlichePerson, MutableList<Telefon>> eintraege) {
		
		try {
			try {
				// Only the reference is replaced; the following after-advice calls receive the new
				// map and the setter's join point.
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
	private static final MutableMap initDirect(final TelefonbuchMitPersonAlsKey self) {
		return new MutableMap<NatuerlichePerson, MutableList<Telefon>>();
	}
	private static final MutableMap initAdvice(final TelefonbuchMitPersonAlsKey self, final AnyTypeDbAspect aspectInstance, final AroundClosure aroundClosure)  {
		// The value is a PersistentMap, so entries added to a new phone book go into a persistent
		// collection rather than a plain MutableMap.
		return new PersistentMap<NatuerlichePerson, MutableList<Telefon>>();
	}
	private static final MutableMap getEintraegeDirect(final TelefonbuchMitPersonAlsKey self, final TelefonbuchMitPersonAlsKey target) {
		return target.eintraege;
	}
	private static final MutableMap getEintraegeAdvice(final TelefonbuchMitPersonAlsKey self, final TelefonbuchMitPersonAlsKey target, final AnyTypeDbAspect aspectInstance, final AnyType owner, final AroundClosure aroundClosure, final JoinPoint.StaticPart joinPoint)  {
		final FieldSignature fieldSignature = (FieldSignature) joinPoint.getSignature();
		final de.fhdw.wtf.persistence.meta.Object metaObject = owner.getObject();
		final String attributeidentifier = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(aspectInstance, fieldSignature.toString());
		// Fast path: once the identifier is valid the field is trusted to hold the resolved map
		// and is returned as is.
		if(AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(attributeidentifier)) {
			return getEintraegeDirect(self, ((TelefonbuchMitPersonAlsKey)(owner)));
		}
		Collection<? extends Tuple<?, ?>> tuples = TransactionManager.getContext().get(metaObject, attributeidentifier);
		// The identifier is recorded as valid before resolution starts and recorded again at the
		// end.
		AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeidentifier);
		// An empty query result means no map is stored for this attribute; a new PersistentMap's
		// stored object is linked and the query repeated so a tuple exists.
		if(tuples.isEmpty()) {
			// noch keine Map gespeichert: leere persistente Map anlegen
			PersistentMap emptyMap = new PersistentMap<>();
			TransactionManager.getContext().set(metaObject, attributeidentifier, emptyMap.getObject());
			tuples = TransactionManager.getContext().get(metaObject, attributeidentifier);
		}
		// The stored map object's id is the cache key; owners that reference the same stored map
		// therefore share one MutableMap instance within the context.
		UserObject mapObject = ((UserObject) tuples.iterator().next().getSecond());
		MutableMap fieldObject = (MutableMap) TransactionManager.getContext().getCache().get(mapObject.getId());
		if(fieldObject == null) {
			// Cache miss: the factory builds the map from the stored object and the result is
			// cached under that id for later reads.
			fieldObject = (MutableMap) ObjectFactoryProvider.instance().createObject(mapObject);
			TransactionManager.getContext().getCache().put(mapObject.getId(), fieldObject);
		}
		// Binds the stored object to the map instance whether it came from the cache or the
		// factory.
		AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(fieldObject, mapObject);
		final Field field = fieldSignature.getField();
		field.setAccessible(true);
		try {
			// Stores the resolved map in eintraege by reflection; a reflection failure becomes a
			// FrameworkException carrying the original message.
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
		final Factory fact = new Factory("TelefonbuchMitPersonAlsKey.java", TelefonbuchMitPersonAlsKey.class);
        // The three join points share the eintraege field signature and differ only in kind and
        // final number argument.
        fieldSetJoinPoint = fact.makeSJP("field-set", fact.makeFieldSig("2", "eintraege", "generated.model.de.fhdw.partner.TelefonbuchMitPersonAlsKey", "de.fhdw.wtf.context.model.collections.MutableMap"), 21);
		fieldGetJoinPoint = fact.makeSJP("field-get", fact.makeFieldSig("2", "eintraege", "generated.model.de.fhdw.partner.TelefonbuchMitPersonAlsKey", "de.fhdw.wtf.context.model.collections.MutableMap"), 30);
		setterFieldSetJoinPoint = fact.makeSJP("field-set", fact.makeFieldSig("2", "eintraege", "generated.model.de.fhdw.partner.TelefonbuchMitPersonAlsKey", "de.fhdw.wtf.context.model.collections.MutableMap"), 40);
	}
}
