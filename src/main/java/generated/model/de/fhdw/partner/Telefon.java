/*
 * Telefon holds one Int number, which getNr and toString expose, and every write and read of that
 * field goes through AnyTypeDbAspect. The constructor assigns the field and then passes the
 * object, the new value and a field-set join point to two after-advice calls. Both readers go
 * through an advice method with a fast path and a slow path. The fast path returns the in-memory
 * field once its attribute identifier is in the owner's valid set. The slow path loads the value
 * from the current transaction context, writes it into the field by reflection and records the
 * identifier. The three static join points are built once and shared by all instances.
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
import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.FieldSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Klasse Telefon beschreibt einen speziellen Kommunikationskanal.<br>Er beinhaltet eine Rufnummer.
 */
public  class Telefon extends Kommunikationskanal 
{
	
	
	private final   Int nr;
	/**
	 * Join point describing assignment to nr, handed to both after-advice calls in the
	 * constructor.
	 */
	private static  JoinPoint.StaticPart fieldSetJoinPoint;
	/**
	 * Join point for reads of nr from getNr; its signature supplies both the attribute identifier
	 * and the reflective Field used by getNrAdvice.
	 */
	private static  JoinPoint.StaticPart fieldGetJoinPoint;
	private static  JoinPoint.StaticPart toStringFieldGetJoinPoint;
    
    static {
    	// Runs before any constructor or getter can use the static join points, which would
    	// otherwise still be null when passed to the aspect.
    	Telefon.initJoinPoints();
    }
	
	/**
	 * Constructor
	 * 
	 * @param nr - des zugehoerigen Telefonbucheintrags.
	 */
	public Telefon(final Int nr) {
		super();
		
		try {
			try {
				this.nr = nr;
			} finally {
				// The inner finally runs first, so the $4 advice runs before the $11 advice; each
				// is skipped while the aspect's cflow counter reports isValid() as true.
				if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
					AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, nr, fieldSetJoinPoint);
				}
			}
		} finally {
			if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
				AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$11$ef3eb2f(this, nr, fieldSetJoinPoint);
			}
		}
		
		
		
		
	}
	
	
	
	
	
	
	/**
	 * Die Methode <code>getNr</code> liefert die Telefonnummer des Telefoneintrags.
	 * 
	 * @return Rufnummer des Telefoneintrags
	 */
	public   Int getNr() {
		// Passes this as both target and owner; the null closure is never read by getNrAdvice.
		return getNrAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, fieldGetJoinPoint);		
	}
	
	
	
	
	/**
	 * Die Methode <code>toString</code> liefert die Rufnummer als Text.
	 */
	@Override
	public String toString() {
		// Resolves nr the same way as getNr but under its own join point, then renders the Int as
		// text.
		return toStringNrAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, toStringFieldGetJoinPoint).toString();
	}
	private static final Int getNrDirect(final Telefon self, final Telefon target) {
		return target.nr;
	}
	private static final Int getNrAdvice(final Telefon self, final Telefon target, final AnyTypeDbAspect aspectInstance, final AnyType owner, final AroundClosure aroundClosure, final JoinPoint.StaticPart joinPoint)  {
		// The field signature, after stripSignature, gives the attribute identifier that keys both
		// the owner's valid set and the transaction context lookup.
		final FieldSignature fieldSignature = (FieldSignature) joinPoint.getSignature();
		final de.fhdw.wtf.persistence.meta.Object metaObject = owner.getObject();
		final String attributeidentifier = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(aspectInstance, fieldSignature.toString());
		// A valid identifier means nr already holds the current value, so it is returned without
		// touching the transaction context.
		if(AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(attributeidentifier)) {
			return getNrDirect(self, ((Telefon)(owner)));
		}
		final Collection<? extends Tuple<?, ?>> tuples = TransactionManager.getContext().get(metaObject, attributeidentifier);
		// Takes the second element of the first tuple; an empty result makes next() throw
		// NoSuchElementException, and a stored value that is not an IntegerValue throws
		// ClassCastException.
		final IntegerValue metaValue = (IntegerValue) tuples.iterator().next().getSecond();
		final Int value = new Int(metaValue);
		AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeidentifier);
		// Writes the loaded Int into nr by reflection, which setAccessible permits even though the
		// field is private and final; the next call then takes the fast path.
		final Field field = fieldSignature.getField();
		field.setAccessible(true);
		try {
			field.set(owner, value);
		}
		catch(final IllegalAccessException e) {
			// The checked reflection error is rethrown as the framework's FrameworkException,
			// keeping only the original message.
			throw new FrameworkException("Field access error : " + e.getMessage());
		}
		AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeidentifier);
		return value;
	}
	private static final Int getNrDirectForToString(final Telefon self, final Telefon target) {
		return target.nr;
	}
	private static final Int toStringNrAdvice(final Telefon self, final Telefon target, final AnyTypeDbAspect aspectInstance, final AnyType owner, final AroundClosure aroundClosure, final JoinPoint.StaticPart joinPoint)  {
		final FieldSignature fieldSignature = (FieldSignature) joinPoint.getSignature();
		final de.fhdw.wtf.persistence.meta.Object metaObject = owner.getObject();
		final String attributeidentifier = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(aspectInstance, fieldSignature.toString());
		if(AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(attributeidentifier)) {
			return getNrDirectForToString(self, ((Telefon)(owner)));
		}
		final Collection<? extends Tuple<?, ?>> tuples = TransactionManager.getContext().get(metaObject, attributeidentifier);
		final IntegerValue metaValue = (IntegerValue) tuples.iterator().next().getSecond();
		final Int value = new Int(metaValue);
		AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeidentifier);
		final Field field = fieldSignature.getField();
		field.setAccessible(true);
		try {
			field.set(owner, value);
		}
		catch(final IllegalAccessException e) {
			throw new FrameworkException("Field access error : " + e.getMessage());
		}
		AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeidentifier);
		return value;
	}
	private static void initJoinPoints()
	{
		// All three join points share one field signature for nr and differ only in their kind and
		// final number argument.
		final Factory fact = new Factory("Telefon.java", Telefon.class);
        fieldSetJoinPoint = fact.makeSJP("field-set", fact.makeFieldSig("12", "nr", "generated.model.de.fhdw.partner.Telefon", "de.fhdw.wtf.context.model.Int"), 23);
		fieldGetJoinPoint = fact.makeSJP("field-get", fact.makeFieldSig("12", "nr", "generated.model.de.fhdw.partner.Telefon", "de.fhdw.wtf.context.model.Int"), 32);
		toStringFieldGetJoinPoint = fact.makeSJP("field-get", fact.makeFieldSig("12", "nr", "generated.model.de.fhdw.partner.Telefon", "de.fhdw.wtf.context.model.Int"), 37);
	}
}
