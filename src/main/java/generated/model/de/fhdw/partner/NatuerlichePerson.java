/*
 * Models a natural person with three persisted attributes: a name, a house it lives in, and a list
 * of communication channels, all stored through AnyTypeDbAspect and the TransactionManager
 * context. Each getter hands off to a static advice method. On first access that method reads the
 * attribute from the current transaction context, resolves it through the cache or
 * ObjectFactoryProvider, writes it into the field by reflection and records the attribute name in
 * the owner's valid set; later calls read the field directly. The constructor and setters assign a
 * field and then notify the aspect twice, in nested finally blocks, unless its cflow counter is
 * valid.
 */
package generated.model.de.fhdw.partner;

import de.fhdw.wtf.context.core.ObjectFactoryProvider;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.exception.FrameworkException;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.AnyTypeDbAspect;
import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.context.model.collections.ImmutableCollection;
import de.fhdw.wtf.context.model.collections.MutableList;
import de.fhdw.wtf.context.model.collections.PersistentList;
import de.fhdw.wtf.persistence.meta.StringValue;
import de.fhdw.wtf.persistence.meta.UserObject;
import de.fhdw.wtf.persistence.utils.Tuple;

import generated.model.FinderAspect;

import java.lang.reflect.Field;
import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.FieldSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Extends AnyType, which supplies getObject() and the valid set of attribute names that every
 * advice method consults before touching the transaction context.
 */
public class NatuerlichePerson extends AnyType {

	/**
	 * Read directly only once "name" is in the valid set; until then getName and toString reload
	 * it from the context.
	 */
	private Str name;
	/**
	 * Stays null when the context holds no house for this person.
	 */
	private Haus wohnhaft;
	/**
	 * The constructor sets this to a fresh PersistentList; the first getKanal replaces it with the
	 * list resolved from the context.
	 */
	private MutableList<Kommunikationskanal> kanal;
	
	public MutableList<Kommunikationskanal> getKanal() {
		// Passes this as self, target and owner; the null closure is never read by getKanalAdvice.
		return getKanalAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, getKanalJoinPoint);
	}

	public void setKanal(MutableList<Kommunikationskanal> kanal) {
		// The persistence aspect is notified of the change unless it is already in its own control flow.
		try {
			// The inner finally runs the first after-advice even if the assignment throws, and the
			// outer finally then runs the second, so both always fire in this order.
			try {
				this.kanal = kanal;
			} finally {
				if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
					AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, kanal, setKanalJoinPoint);
				}
			}
		} finally {
			if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
				AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$12$912e5bf0(this, kanal, setKanalJoinPoint);
			}
		}
	}
	
	/**
	 * Kanal is assigned before name, and each assignment gets the same two-stage notification as
	 * the setters; name uses a different second after-advice than kanal and wohnhaft.
	 */
	public NatuerlichePerson(Str name) {
		// newKanalAdvice ignores its arguments, so every new person starts with its own new
		// PersistentList.
		MutableList initialKanal = newKanalAdvice(this, AnyTypeDbAspect.aspectOf(), null);
		try {
			try {
				this.kanal = initialKanal;
			} finally {
				if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
					AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, initialKanal, ctorKanalJoinPoint);
				}
			}
		} finally {
			if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
				AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$12$912e5bf0(this, initialKanal, ctorKanalJoinPoint);
			}
		}
		try {
			try {
				this.name = name;
			} finally {
				if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
					AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, name, ctorNameJoinPoint);
				}
			}
		} finally {
			if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
				AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$10$16a12771(this, name, ctorNameJoinPoint);
			}
		}
	}

	public Str getName() {
		// The getNameJoinPoint signature determines the attribute key that getNameAdvice looks up.
		return getNameAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, getNameJoinPoint);
	}

	/**
	 * Mirrors setKanal, but the second after-advice is the same one used for the name in the
	 * constructor.
	 */
	public void setName(Str name) {
		try {
			try {
				this.name = name;
			} finally {
				if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
					AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, name, setNameJoinPoint);
				}
			}
		} finally {
			if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
				AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$10$16a12771(this, name, setNameJoinPoint);
			}
		}
	}
	
	@Override
	public String toString() {
		// Goes through its own join point and advice rather than getName, then renders the loaded
		// Str with its own toString.
		return toStringNameAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, toStringNameJoinPoint).toString();
	}

	public Haus getWohnhaft() {
		// The advice is declared to return Object, hence the cast; null is returned when no house
		// is stored.
		return (Haus) getWohnhaftAdvice(this, this, AnyTypeDbAspect.aspectOf(), this, null, getWohnhaftJoinPoint);
	}

	/**
	 * Same two-stage notification as setKanal, with the same pair of after-advice methods.
	 */
	public void setWohnhaft(Haus wohnhaft) {
		try {
			try {
				this.wohnhaft = wohnhaft;
			} finally {
				if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
					AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, wohnhaft, setWohnhaftJoinPoint);
				}
			}
		} finally {
			if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
				AnyTypeDbAspect.aspectOf().ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$12$912e5bf0(this, wohnhaft, setWohnhaftJoinPoint);
			}
		}
	}
	
	public static ImmutableCollection<NatuerlichePerson> findByName(final Str name) {
		// Delegates the search to a static method that FinderAspect introduces for this type,
		// passing the name through unchanged.
		return FinderAspect.ajc$interMethod$generated_model_FinderAspect$generated_model_de_fhdw_partner_NatuerlichePerson$findByName(name);
	}
	
	/**
	 * Returns the field as it stands, bypassing any loading; getKanalAdvice uses it for its fast
	 * path, and self is ignored.
	 */
	private static final MutableList readKanal(final NatuerlichePerson self, final NatuerlichePerson person) {
		return person.kanal;
	}

	private static final MutableList newKanal(final NatuerlichePerson self) {
		return new MutableList();
	}

	// The initial list of a new person is a persistent one.
	private static final MutableList newKanalAdvice(final NatuerlichePerson self, final AnyTypeDbAspect aspect, final AroundClosure closure) {
		return new PersistentList();
	}
	
	/**
	 * Raw field reader for the getName path; readNameForToString below serves the toString path in
	 * the same way.
	 */
	private static final Str readName(final NatuerlichePerson self, final NatuerlichePerson person) {
		return person.name;
	}
	
	private static final Str readNameForToString(final NatuerlichePerson self, final NatuerlichePerson person) {
		return person.name;
	}
	
	private static final Haus readWohnhaft(final NatuerlichePerson self, final NatuerlichePerson person) {
		return person.wohnhaft;
	}
	
	// Loads the list from the transaction context on first access, creating an empty persistent list if none is stored.
	private static final MutableList getKanalAdvice(final NatuerlichePerson self, final NatuerlichePerson target, final AnyTypeDbAspect aspect, final AnyType owner, final AroundClosure closure, final JoinPoint.StaticPart joinPoint) {
		// The field signature carried by the join point is the only source of the attribute key;
		// stripSignature turns its text into the key used for both the valid set and the context
		// lookup.
		FieldSignature signature = (FieldSignature) joinPoint.getSignature();
		String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(aspect, signature.toString());
		// Fast path: once the key is valid, the field is returned as is without consulting the
		// transaction context.
		if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(attributeName)) return NatuerlichePerson.readKanal(self, (NatuerlichePerson) owner);
		Collection attributes = TransactionManager.getContext().get(owner.getObject(), attributeName);
		// The key is marked valid before the value is resolved, so an exception thrown below still
		// leaves it in the valid set.
		AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
		// When nothing is stored, a new PersistentList is linked to the owner under this key. The
		// context is then queried again, so the code below always finds at least one tuple.
		if (attributes.isEmpty()) {
			PersistentList newAttributeValue = new PersistentList();
			TransactionManager.getContext().set(owner.getObject(), attributeName, newAttributeValue.getObject());
			attributes = TransactionManager.getContext().get(owner.getObject(), attributeName);
		}
		// Only the first tuple is used; its second element is the UserObject that stands for the
		// list.
		UserObject attribute = (UserObject) ((Tuple) attributes.iterator().next()).getSecond();
		// The cache, keyed by object id, gives one Java instance per stored object within the
		// context. On a miss, ObjectFactoryProvider builds the instance and it is cached.
		MutableList value = (MutableList) TransactionManager.getContext().getCache().get(attribute.getId());
		if (value == null) {
			value = (MutableList) ObjectFactoryProvider.instance().createObject(attribute);
			TransactionManager.getContext().getCache().put(attribute.getId(), value);
		}
		// Binds the resolved list to its UserObject before it is written into the field.
		AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableList$setObject(value, attribute);
		// The field is private, so it is written by reflection after setAccessible(true); an
		// IllegalAccessException is rethrown as FrameworkException.
		Field field = signature.getField();
		field.setAccessible(true);
		try {
			field.set(owner, value);
			AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
			return value;
		} catch (final IllegalAccessException e) {
			throw new FrameworkException("Field access error : " + e.getMessage());
		}
	}
	
	// Loads the name from the transaction context on first access.
	private static final Str getNameAdvice(final NatuerlichePerson self, final NatuerlichePerson target, final AnyTypeDbAspect aspect, final AnyType owner, final AroundClosure closure, final JoinPoint.StaticPart joinPoint) {
		FieldSignature signature = (FieldSignature) joinPoint.getSignature();
		String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(aspect, signature.toString());
		// Unlike the list and house loaders, this method has no empty check; if nothing is stored,
		// iterator().next() throws NoSuchElementException.
		if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(attributeName)) return NatuerlichePerson.readName(self, (NatuerlichePerson) owner);
		// The stored StringValue is wrapped in a new Str rather than looked up in the cache.
		Str value = new Str((StringValue) ((Tuple) TransactionManager.getContext().get(owner.getObject(), attributeName).iterator().next()).getSecond());
		AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
		Field field = signature.getField();
		field.setAccessible(true);
		try {
			field.set(owner, value);
			AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
			return value;
		} catch (final IllegalAccessException e) {
			throw new FrameworkException("Field access error : " + e.getMessage());
		}
	}
	
	/**
	 * Same steps as getNameAdvice, bound to toStringNameJoinPoint. Both join points are built from
	 * identical name signatures, so they yield the same key, and a load through either one marks
	 * the name valid for the other.
	 */
	private static final Str toStringNameAdvice(final NatuerlichePerson self, final NatuerlichePerson target, final AnyTypeDbAspect aspect, final AnyType owner, final AroundClosure closure, final JoinPoint.StaticPart joinPoint) {
		FieldSignature signature = (FieldSignature) joinPoint.getSignature();
		String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(aspect, signature.toString());
		if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(attributeName)) return NatuerlichePerson.readNameForToString(self, (NatuerlichePerson) owner);
		Str value = new Str((StringValue) ((Tuple) TransactionManager.getContext().get(owner.getObject(), attributeName).iterator().next()).getSecond());
		AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
		Field field = signature.getField();
		field.setAccessible(true);
		try {
			field.set(owner, value);
			AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
			return value;
		} catch (final IllegalAccessException e) {
			throw new FrameworkException("Field access error : " + e.getMessage());
		}
	}

	// Loads the referenced house from the transaction context on first access; null if none is stored.
	private static final Object getWohnhaftAdvice(final NatuerlichePerson self, final NatuerlichePerson target, final AnyTypeDbAspect aspect, final AnyType owner, final AroundClosure closure, final JoinPoint.StaticPart joinPoint) {
		FieldSignature signature = (FieldSignature) joinPoint.getSignature();
		String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(aspect, signature.toString());
		if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(attributeName)) return NatuerlichePerson.readWohnhaft(self, (NatuerlichePerson) owner);
		Collection attributes = TransactionManager.getContext().get(owner.getObject(), attributeName);
		AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
		// Returns without writing the field, but the key is already marked valid, so later calls
		// read the field directly and get null until setWohnhaft assigns it.
		if (attributes.isEmpty()) {
			return null;
		}
		UserObject attribute = (UserObject) ((Tuple) attributes.iterator().next()).getSecond();
		// Unlike the list loader, the cached or newly created object is not bound to its
		// UserObject through setObject before it is stored.
		AnyType value = TransactionManager.getContext().getCache().get(attribute.getId());
		if (value == null) {
			value = (AnyType) ObjectFactoryProvider.instance().createObject(attribute);
			TransactionManager.getContext().getCache().put(attribute.getId(), value);
		}
		Field field = signature.getField();
		field.setAccessible(true);
		try {
			field.set(owner, value);
			AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(attributeName);
			return value;
		} catch (final IllegalAccessException e) {
			throw new FrameworkException("Field access error : " + e.getMessage());
		}
	}
	
	static {
		// Runs once when the class is initialized, so every join point field is set before any
		// constructor, getter or setter reads it.
		initJoinPoints();
	}
	/**
	 * Each StaticPart pairs a kind, field-get or field-set, with a field signature giving the
	 * field name, declaring type and field type. The constructor, getter and setter sites of the
	 * same field each get a distinct part.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("NatuerlichePerson.java", NatuerlichePerson.class);
		getKanalJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("2", "kanal", "generated.model.de.fhdw.partner.NatuerlichePerson", "de.fhdw.wtf.context.model.collections.MutableList"), 31);
		setKanalJoinPoint = factory.makeSJP("field-set", factory.makeFieldSig("2", "kanal", "generated.model.de.fhdw.partner.NatuerlichePerson", "de.fhdw.wtf.context.model.collections.MutableList"), 41);
		ctorKanalJoinPoint = factory.makeSJP("field-set", factory.makeFieldSig("2", "kanal", "generated.model.de.fhdw.partner.NatuerlichePerson", "de.fhdw.wtf.context.model.collections.MutableList"), 23);
		ctorNameJoinPoint = factory.makeSJP("field-set", factory.makeFieldSig("2", "name", "generated.model.de.fhdw.partner.NatuerlichePerson", "de.fhdw.wtf.context.model.Str"), 51);
		getNameJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("2", "name", "generated.model.de.fhdw.partner.NatuerlichePerson", "de.fhdw.wtf.context.model.Str"), 60);
		setNameJoinPoint = factory.makeSJP("field-set", factory.makeFieldSig("2", "name", "generated.model.de.fhdw.partner.NatuerlichePerson", "de.fhdw.wtf.context.model.Str"), 70);
		toStringNameJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("2", "name", "generated.model.de.fhdw.partner.NatuerlichePerson", "de.fhdw.wtf.context.model.Str"), 75);
		getWohnhaftJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("2", "wohnhaft", "generated.model.de.fhdw.partner.NatuerlichePerson", "generated.model.de.fhdw.partner.Haus"), 84);
		setWohnhaftJoinPoint = factory.makeSJP("field-set", factory.makeFieldSig("2", "wohnhaft", "generated.model.de.fhdw.partner.NatuerlichePerson", "generated.model.de.fhdw.partner.Haus"), 94);
	}
	
	/**
	 * Declared without initializers, so the values assigned by the earlier static block are not
	 * reset when these declarations are reached during class initialization.
	 */
	private static JoinPoint.StaticPart getKanalJoinPoint;
	private static JoinPoint.StaticPart setKanalJoinPoint;
	private static JoinPoint.StaticPart ctorKanalJoinPoint;
	private static JoinPoint.StaticPart ctorNameJoinPoint;
	private static JoinPoint.StaticPart getNameJoinPoint;
	private static JoinPoint.StaticPart setNameJoinPoint;
	private static JoinPoint.StaticPart toStringNameJoinPoint;
	private static JoinPoint.StaticPart getWohnhaftJoinPoint;
	private static JoinPoint.StaticPart setWohnhaftJoinPoint;
	
}
