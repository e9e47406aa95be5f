/*
 * Keeps accounts in a three-level map tree, from country to bank identifier to account number to
 * account. findAccount walks down the tree and returns null as soon as a level is missing.
 * addAccount walks the same path and creates a missing bank map, or a missing country map with its
 * bank map, as empty PersistentMaps before attaching them. Every read of accountTree goes through
 * one of three near-identical getters. On the first read, a getter loads the map from the
 * transaction context (or creates and stores one), writes it into the final field by reflection,
 * and marks the field key valid so later reads return the field directly. The static join point
 * parts must be set before any getter runs, which the static block ensures.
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
import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.FieldSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("all")
public class IBAN_Finder extends AnyType{

  // persistent property accountTree
  private final MutableMap<Country, MutableMap<Bankidentifier, MutableMap<AccountNumber, Account>>> accountTree;
  // end of persistent property accountTree

  /**
   * constructor implementation of IBAN_Finder
   */
  public IBAN_Finder() {
      super();
      {
      // newAccountTree always yields a fresh empty PersistentMap. The same object is then passed
      // to both after-advice calls, so they see the value that was actually assigned.
      final MutableMap<Country, MutableMap<Bankidentifier, MutableMap<AccountNumber, Account>>> initialAccountTree = newAccountTree(this, AnyTypeDbAspect.aspectOf(), null);
      try {
          try {
              this.accountTree = initialAccountTree;
          }
          finally {
              // Both finally blocks run even if the assignment throws. Each advice call happens
              // only when ajc$cflowCounter$0 reports not valid, and the inner call always runs
              // before the outer one.
              if(!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
                  AnyTypeDbAspect.aspectOf().
                      ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0(this, initialAccountTree, fieldSetJoinPoint);
              }
          }
      } finally {
          if(!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
              AnyTypeDbAspect.aspectOf().
                  ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$12$912e5bf0(this, initialAccountTree, fieldSetJoinPoint);
          }
      }
      }
  }

  /**
   * operation implementation of findAccount
   * @return the account stored under the given country, bank identifier and number, or null if there is none
   */
  public Account findAccount(final Country country, final Bankidentifier blz, final AccountNumber number) {
          // The getter returns a raw MutableMap, hence the cast. On the first read in a
          // transaction it may load or create the whole tree before get(country) runs.
          final MutableMap<Bankidentifier, MutableMap<AccountNumber, Account>> countryMap = (MutableMap<Bankidentifier, MutableMap<AccountNumber, Account>>) getAccountTreeForFind(this, this, AnyTypeDbAspect.aspectOf(), this, null, findAccountJoinPoint).get(country);
          // A missing level at any depth ends the walk. For example, a known country with no entry
          // for blz goes straight to the final return.
          if (countryMap != null) {
              MutableMap<AccountNumber, Account> bankMap = countryMap.get(blz);
              if (bankMap != null) {
                  return bankMap.get(number);
              }
          }
          return null;
  }
  /**
   * operation implementation of addAccount
   */
  public void addAccount(final Country country, final Bankidentifier blz, final AccountNumber number, final Account account) {
          // This first read loads the tree into the field and marks its key valid. The later
          // getAccountTreeForNewCountry call in the new-country branch therefore takes the fast
          // path and does not query the context again.
          final MutableMap<Bankidentifier, MutableMap<AccountNumber, Account>> countryMap = (MutableMap<Bankidentifier, MutableMap<AccountNumber, Account>>) getAccountTreeForAdd(this, this, AnyTypeDbAspect.aspectOf(), this, null, addAccountJoinPoint).get(country);
          if (countryMap != null) {
              MutableMap<AccountNumber, Account> bankMap = countryMap.get(blz);
              if (bankMap != null) {
                  // Country and bank both exist, so the account goes straight into the existing
                  // bank map. What put does with an already stored number is up to MutableMap.
                  bankMap.put(number, account);
              } else {
                  // there isn't a bank map for this bank identifier yet
                  bankMap = newBankMap(this, AnyTypeDbAspect.aspectOf(), null);
                  bankMap.put(number, account);
                  countryMap.put(blz, bankMap);
              }
          } else {
              // there isn't a country map for this country yet
              final MutableMap<Bankidentifier, MutableMap<AccountNumber, Account>> createdCountryMap = newCountryMap(this, AnyTypeDbAspect.aspectOf(), null);
              final MutableMap<AccountNumber, Account> createdBankMap = newBankMapForNewCountry(this, AnyTypeDbAspect.aspectOf(), null);
              createdBankMap.put(number, account);
              createdCountryMap.put(blz, createdBankMap);
              getAccountTreeForNewCountry(this, this, AnyTypeDbAspect.aspectOf(), this, null, newCountryJoinPoint).put(country, createdCountryMap);
          }
  }
  // BEGIN PERSISTENCE INTERNAL ACCESSOR
  private static final PersistentMap createAccountTree(final IBAN_Finder finder)  {
  	
  		return new PersistentMap();
  
      
  }
    
  /**
   * Only _this is handed on to createAccountTree, which ignores it as well, so every call yields a
   * distinct empty PersistentMap.
   */
  private static final MutableMap newAccountTree(final IBAN_Finder _this, final AnyTypeDbAspect _aspect, final AroundClosure aroundClosure) {
  	
  		return createAccountTree(_this);
  		
  }
    
  /**
   * Static part for the field-set of accountTree, handed to both after-advice calls in the
   * constructor. It is assigned by initJoinPoints during class initialization.
   */
  private static JoinPoint.StaticPart fieldSetJoinPoint;
    
  /**
   * Plain field read, reached only on the fast path once the owner's valid set holds the field
   * key.
   */
  private static final MutableMap readAccountTreeForFind(final IBAN_Finder _this, final IBAN_Finder _dboperand) {
  	
  		return _dboperand.accountTree;
  		
  }
    
  /**
   * Returns owner's accountTree, loading it from the transaction context the first time. The
   * staticPart must carry a FieldSignature, because it is cast to one and later used for
   * reflection.
   */
  private static final MutableMap getAccountTreeForFind(final IBAN_Finder _this, final IBAN_Finder _dboperand, final AnyTypeDbAspect _aspect, final AnyType owner, final AroundClosure aroundClosure, final JoinPoint.StaticPart staticPart) {
  	
  		final FieldSignature fs = (FieldSignature) staticPart.getSignature();
  		// fieldKey is derived from the signature text. It indexes both the owner's valid set and
  		// the context's get and set calls for this field.
  		final String fieldKey = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(_aspect,fs.toString());
  		// Fast path: the field has already been loaded for this owner, so the in-memory value is
  		// returned as is.
  		if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(fieldKey)) {
  			return readAccountTreeForFind(_this,(IBAN_Finder)owner);
  		} else {
  			//read from DB
  			final Collection<Tuple<String,UserObject>> entries = TransactionManager.getContext().get(owner.getObject(), fieldKey);
  			// The key is marked valid before loading finishes, and it is added again after the
  			// reflective write at the end.
  			AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(fieldKey);
  			MutableMap field;
  			// Nothing stored yet for this field. A new empty map is created and registered, and
  			// then read back like any stored value.
  			if (entries.isEmpty()) {
  				//there is nothing saved for this field - workaround for absent property initialization
  				field = new PersistentMap();
  				// Only the map's backing object is stored in the context, linked to the owner's
  				// object under fieldKey.
  				TransactionManager.getContext().set(owner.getObject(), fieldKey, field.getObject());
  				//stick to the flow of the code - read from the context to enable caching
  				final Collection<Tuple<String,UserObject>> initializedEntries = TransactionManager.getContext().get(owner.getObject(), fieldKey);
  				final Tuple<String,UserObject> entry;
  				final Iterator<Tuple<String,UserObject>> initializedIt = initializedEntries.iterator();
  				entry = initializedIt.next();
  				final UserObject dboField = entry.getSecond();
  				// The cache is keyed by the stored object's id. The map built just above is
  				// replaced by the cached instance, or by a factory-made one that is then cached.
  				field = (MutableMap) TransactionManager.getContext().getCache().get(dboField.getId());
  				if (field == null) {
  					field = (MutableMap) ObjectFactoryProvider.instance().createObject(dboField);
  					TransactionManager.getContext().getCache().put(dboField.getId(),field);
  					
  				}
  				// Binds the chosen map to its stored object, so that both branches end with field
  				// and dboField paired.
  				AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(field,dboField);
  			} else {
  				//overwrite the field with the persistent one exactly once
  				//the multiplicity is expected to be 1, but we can't get multiples out of Collection<..>, so we use an iterator
  				final Tuple<String,UserObject> entry;
  				final Iterator<Tuple<String,UserObject>> it = entries.iterator();
  				// Only the first entry is used; any further entries for the same key are ignored.
  				entry = it.next();
  				final UserObject dboField = entry.getSecond();
  				// Same id-keyed cache lookup as in the empty branch, so two reads of one stored
  				// map share one instance.
  				field = (MutableMap) TransactionManager.getContext().getCache().get(dboField.getId());
  				if (field == null) {
  					field = (MutableMap) ObjectFactoryProvider.instance().createObject(dboField);
  					TransactionManager.getContext().getCache().put(dboField.getId(),field);
  					
  				}
  				AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(field,dboField);
  			}
  			// The field is private and final, so reflection with setAccessible is the only way to
  			// replace the value set in the constructor.
  			final Field fieldField = fs.getField();
  			fieldField.setAccessible(true);
  			try {
  				fieldField.set(owner,field);
  				AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(fieldKey);
  			} catch (IllegalAccessException fae) {
  				// An access failure is rethrown as a FrameworkException that carries only the
  				// original message.
  				throw new FrameworkException("Field access error : "+fae.getMessage());
  			}
  			return field;
  		}
  		
  }
    
  /**
   * Static part passed by findAccount. Its field signature drives both the fieldKey and the
   * reflective write.
   */
  private static JoinPoint.StaticPart findAccountJoinPoint;
    
  /**
   * Same plain read as readAccountTreeForFind, used on the fast path of getAccountTreeForAdd.
   */
  private static final MutableMap readAccountTreeForAdd(final IBAN_Finder _this, final IBAN_Finder _dboperand) {
  	
  		return _dboperand.accountTree;
  		
  }
    
  /**
   * Same steps as getAccountTreeForFind: fast path, load or create, cache lookup, then reflective
   * write. It differs only in its read helper and in the join point its caller passes.
   */
  private static final MutableMap getAccountTreeForAdd(final IBAN_Finder _this, final IBAN_Finder _dboperand, final AnyTypeDbAspect _aspect, final AnyType owner, final AroundClosure aroundClosure, final JoinPoint.StaticPart staticPart) {
  	
  		final FieldSignature fs = (FieldSignature) staticPart.getSignature();
  		final String fieldKey = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(_aspect,fs.toString());
  		if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(fieldKey)) {
  			return readAccountTreeForAdd(_this,(IBAN_Finder)owner);
  		} else {
  			//read from DB
  			final Collection<Tuple<String,UserObject>> entries = TransactionManager.getContext().get(owner.getObject(), fieldKey);
  			AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(fieldKey);
  			MutableMap field;
  			if (entries.isEmpty()) {
  				//there is nothing saved for this field - workaround for absent property initialization
  				field = new PersistentMap();
  				TransactionManager.getContext().set(owner.getObject(), fieldKey, field.getObject());
  				//stick to the flow of the code - read from the context to enable caching
  				final Collection<Tuple<String,UserObject>> initializedEntries = TransactionManager.getContext().get(owner.getObject(), fieldKey);
  				final Tuple<String,UserObject> entry;
  				final Iterator<Tuple<String,UserObject>> initializedIt = initializedEntries.iterator();
  				entry = initializedIt.next();
  				final UserObject dboField = entry.getSecond();
  				field = (MutableMap) TransactionManager.getContext().getCache().get(dboField.getId());
  				if (field == null) {
  					field = (MutableMap) ObjectFactoryProvider.instance().createObject(dboField);
  					TransactionManager.getContext().getCache().put(dboField.getId(),field);
  					
  				}
  				AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(field,dboField);
  			} else {
  				//overwrite the field with the persistent one exactly once
  				//the multiplicity is expected to be 1, but we can't get multiples out of Collection<..>, so we use an iterator
  				final Tuple<String,UserObject> entry;
  				final Iterator<Tuple<String,UserObject>> it = entries.iterator();
  				entry = it.next();
  				final UserObject dboField = entry.getSecond();
  				field = (MutableMap) TransactionManager.getContext().getCache().get(dboField.getId());
  				if (field == null) {
  					field = (MutableMap) ObjectFactoryProvider.instance().createObject(dboField);
  					TransactionManager.getContext().getCache().put(dboField.getId(),field);
  					
  				}
  				AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(field,dboField);
  			}
  			final Field fieldField = fs.getField();
  			fieldField.setAccessible(true);
  			try {
  				fieldField.set(owner,field);
  				AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(fieldKey);
  			} catch (IllegalAccessException fae) {
  				throw new FrameworkException("Field access error : "+fae.getMessage());
  			}
  			return field;
  		}
  		
  }
    
  /**
   * Static part passed by addAccount for its first read of the tree.
   */
  private static JoinPoint.StaticPart addAccountJoinPoint;
    
  /**
   * Ignores its argument and returns a new empty map on every call.
   */
  private static final MutableMap createBankMap(final IBAN_Finder finder)  {
  	
  		return new PersistentMap();
  
      
  }
    
  /**
   * Used by addAccount when a country exists but has no map for the bank identifier yet.
   */
  private static final MutableMap newBankMap(final IBAN_Finder _this, final AnyTypeDbAspect _aspect, final AroundClosure aroundClosure) {
  	
  		return createBankMap(_this);
  		
  }
    
  /**
   * Ignores its argument and returns a new empty map on every call.
   */
  private static final MutableMap createCountryMap(final IBAN_Finder finder)  {
  	
  		return new PersistentMap();
  
      
  }
    
  /**
   * Supplies the middle level of the tree for a country seen for the first time.
   */
  private static final MutableMap newCountryMap(final IBAN_Finder _this, final AnyTypeDbAspect _aspect, final AroundClosure aroundClosure) {
  	
  		return createCountryMap(_this);
  		
  }
    
  /**
   * Ignores its argument and returns a new empty map on every call.
   */
  private static final MutableMap createBankMapForNewCountry(final IBAN_Finder finder)  {
  	
  		return new PersistentMap();
  
      
  }
    
  /**
   * Supplies the bank map that goes into a freshly created country map.
   */
  private static final MutableMap newBankMapForNewCountry(final IBAN_Finder _this, final AnyTypeDbAspect _aspect, final AroundClosure aroundClosure) {
  	
  		return createBankMapForNewCountry(_this);
  		
  }
    
  /**
   * Same plain read, used on the fast path of getAccountTreeForNewCountry.
   */
  private static final MutableMap readAccountTreeForNewCountry(final IBAN_Finder _this, final IBAN_Finder _dboperand) {
  	
  		return _dboperand.accountTree;
  		
  }
    
  /**
   * Same loading steps as the other two getters. Called only after addAccount has already read the
   * tree, so in that flow it returns through the fast path.
   */
  private static final MutableMap getAccountTreeForNewCountry(final IBAN_Finder _this, final IBAN_Finder _dboperand, final AnyTypeDbAspect _aspect, final AnyType owner, final AroundClosure aroundClosure, final JoinPoint.StaticPart staticPart) {
  	
  		final FieldSignature fs = (FieldSignature) staticPart.getSignature();
  		final String fieldKey = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature(_aspect,fs.toString());
  		if (AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).contains(fieldKey)) {
  			return readAccountTreeForNewCountry(_this,(IBAN_Finder)owner);
  		} else {
  			//read from DB
  			final Collection<Tuple<String,UserObject>> entries = TransactionManager.getContext().get(owner.getObject(), fieldKey);
  			AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(fieldKey);
  			MutableMap field;
  			if (entries.isEmpty()) {
  				//there is nothing saved for this field - workaround for absent property initialization
  				field = new PersistentMap();
  				TransactionManager.getContext().set(owner.getObject(), fieldKey, field.getObject());
  				//stick to the flow of the code - read from the context to enable caching
  				final Collection<Tuple<String,UserObject>> initializedEntries = TransactionManager.getContext().get(owner.getObject(), fieldKey);
  				final Tuple<String,UserObject> entry;
  				final Iterator<Tuple<String,UserObject>> initializedIt = initializedEntries.iterator();
  				entry = initializedIt.next();
  				final UserObject dboField = entry.getSecond();
  				field = (MutableMap) TransactionManager.getContext().getCache().get(dboField.getId());
  				if (field == null) {
  					field = (MutableMap) ObjectFactoryProvider.instance().createObject(dboField);
  					TransactionManager.getContext().getCache().put(dboField.getId(),field);
  					
  				}
  				AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(field,dboField);
  			} else {
  				//overwrite the field with the persistent one exactly once
  				//the multiplicity is expected to be 1, but we can't get multiples out of Collection<..>, so we use an iterator
  				final Tuple<String,UserObject> entry;
  				final Iterator<Tuple<String,UserObject>> it = entries.iterator();
  				entry = it.next();
  				final UserObject dboField = entry.getSecond();
  				field = (MutableMap) TransactionManager.getContext().getCache().get(dboField.getId());
  				if (field == null) {
  					field = (MutableMap) ObjectFactoryProvider.instance().createObject(dboField);
  					TransactionManager.getContext().getCache().put(dboField.getId(),field);
  					
  				}
  				AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableMap$setObject(field,dboField);
  			}
  			final Field fieldField = fs.getField();
  			fieldField.setAccessible(true);
  			try {
  				fieldField.set(owner,field);
  				AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid(owner).add(fieldKey);
  			} catch (IllegalAccessException fae) {
  				throw new FrameworkException("Field access error : "+fae.getMessage());
  			}
  			return field;
  		}
  		
  }
    
  /**
   * Static part passed when attaching a new country's subtree to the tree.
   */
  private static JoinPoint.StaticPart newCountryJoinPoint;
  static {
  // The join point fields above have no initializers of their own, so the values assigned here
  // survive. Class initialization completes before any constructor or getter can use them.
  initJoinPoints();
  }


  private static void initJoinPoints() {
      // The factory is bound to this class, and every static part below is made from it.
      Factory factory = new Factory("IBAN_Finder.java", IBAN_Finder.class);
      // All four parts are built from the same field signature arguments. The three getters
      // therefore compute the same fieldKey and share one entry in the owner's valid set.
      fieldSetJoinPoint = factory.makeSJP("field-set", factory.makeFieldSig("12", "accountTree", "generated.model.de.fhdw.partner.IBAN_Finder", "de.fhdw.wtf.context.model.collections.MutableMap"), 20);
      findAccountJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("12", "accountTree", "generated.model.de.fhdw.partner.IBAN_Finder", "de.fhdw.wtf.context.model.collections.MutableMap"), 35);
      addAccountJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("12", "accountTree", "generated.model.de.fhdw.partner.IBAN_Finder", "de.fhdw.wtf.context.model.collections.MutableMap"), 62);
      newCountryJoinPoint = factory.makeSJP("field-get", factory.makeFieldSig("12", "accountTree", "generated.model.de.fhdw.partner.IBAN_Finder", "de.fhdw.wtf.context.model.collections.MutableMap"), 77);
  }
}
