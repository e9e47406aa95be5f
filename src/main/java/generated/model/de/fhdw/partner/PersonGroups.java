/*
 * Keeps a persistent list of groups, each group a list of NatuerlichePerson, and routes every
 * write and read of that list through AnyTypeDbAspect. The static block builds AspectJ join-point
 * descriptors first, because the constructor and both accessors hand them to the aspect.
 * Construction stores a fresh PersistentList and then runs the aspect's after advice for that
 * field set. addPersonGroup and getPersonGroups both reach the list through a fetch helper. The
 * first time an object's attribute is read, that helper loads the list link from the current
 * transaction context, resolves it through the cache, and writes it back into the field.
 */
package generated.model.de.fhdw.partner;

import de.fhdw.wtf.context.core.ObjectFactoryProvider;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.exception.FrameworkException;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.AnyTypeDbAspect;
import de.fhdw.wtf.context.model.collections.MutableList;
import de.fhdw.wtf.context.model.collections.PersistentList;
import de.fhdw.wtf.persistence.meta.UserObject;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.lang.reflect.Field;
import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.FieldSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class PersonGroups extends AnyType
{
  /**
   * The field is final, yet both fetch helpers overwrite it by reflection with the list loaded
   * from the transaction context, so its value after the first fetch can differ from the one the
   * constructor stored.
   */
  private final MutableList<MutableList<NatuerlichePerson>> personGroups;

  /**
   * Describes the write of personGroups; the constructor passes it to the aspect's after advice.
   */
  private static JoinPoint.StaticPart personGroupsSetJoinPoint;

  /**
   * Describes the read of personGroups made by addPersonGroup; its field signature yields the
   * attribute name used for the store lookup.
   */
  private static JoinPoint.StaticPart personGroupsAddGetJoinPoint;

  /**
   * Describes the read made by getPersonGroups; it carries the same field signature as the add
   * descriptor.
   */
  private static JoinPoint.StaticPart personGroupsGetJoinPoint;

    static {
      initJoinPoints();
    }

    public PersonGroups()
    {
      // The list is created before the assignment so that the same object is both stored in the
      // field and passed to the after advice.
      MutableList<MutableList<NatuerlichePerson>> newObject = PersonGroups.newPersistentPersonGroupsList( this, AnyTypeDbAspect.aspectOf(), null );
      try
      {
        try
        {
          this.personGroups = newObject;
        }
        finally
        {
          // Each advice runs only when the aspect's cflow counter is not valid. The inner finally
          // fires before the outer one, so the two after advices run in that order even if the
          // assignment throws.
          if ( ! AnyTypeDbAspect.ajc$cflowCounter$0 .isValid() )
            AnyTypeDbAspect.aspectOf( ).ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0( this, newObject, PersonGroups.personGroupsSetJoinPoint );
        }
      }
      finally
      {
        if ( ! AnyTypeDbAspect.ajc$cflowCounter$0 .isValid() )
          AnyTypeDbAspect.aspectOf( ).ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$12$912e5bf0( this, newObject, PersonGroups.personGroupsSetJoinPoint );
      }
    }

    public void addPersonGroup( final MutableList<NatuerlichePerson> personGroup )
    {
      // The group is inserted into the fetched list rather than read straight from the field, so
      // it lands in the list bound to the stored object.
      final MutableList<MutableList<NatuerlichePerson>> personGroups = PersonGroups.fetchPersonGroupsForAdd( this, this, AnyTypeDbAspect.aspectOf(), this, null, PersonGroups.personGroupsAddGetJoinPoint );
      personGroups.insert( personGroup );
    }

    public MutableList<MutableList<NatuerlichePerson>> getPersonGroups()
    {
      // Returns the fetched list itself, so inserts made through the returned list change this
      // object's groups.
      return PersonGroups.fetchPersonGroupsForGet( this, this, AnyTypeDbAspect.aspectOf(), this, null, PersonGroups.personGroupsGetJoinPoint );
    }

    private static final MutableList newPersonGroupsList( final PersonGroups that )
    {
      return new MutableList( );
    }

    private static final MutableList newPersistentPersonGroupsList( final PersonGroups self, final AnyTypeDbAspect anyTypeDbAspect, final AroundClosure aroundClosure )
    {
      return new PersistentList( );
    }

    private static final MutableList readPersonGroupsForAdd( final PersonGroups self, final PersonGroups that )
    {
      return that.personGroups;
    }

    private static final MutableList fetchPersonGroupsForAdd( final PersonGroups self, final PersonGroups that, final AnyTypeDbAspect anyTypeDbAspect, final AnyType target, final AroundClosure aroundClosure, final org.aspectj.lang.JoinPoint.StaticPart joinPointStaticPart )
    {
      // Both get descriptors carry the same field signature, so they strip to the same attribute
      // name, and a load through either one marks the attribute valid for the other.
      final FieldSignature signature = (FieldSignature)joinPointStaticPart.getSignature();
      final String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature( anyTypeDbAspect, signature.toString( ) );
      // Fast path: once the name is in the target's valid collection, the field already holds the
      // loaded list and is returned without touching the transaction context; a second
      // addPersonGroup on the same object ends here.
      if ( AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).contains( attributeName ) )
      {
        return PersonGroups.readPersonGroupsForAdd( self, (PersonGroups) target );
      }
      // Marks the name valid right after querying the tuples, before the load below completes.
      Collection possibleTuples = TransactionManager.getContext( ).get( target.getObject( ), attributeName );
      AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).add( attributeName );
      // With no stored link yet, a new PersistentList is created, its object is linked to the
      // attribute, and the query is repeated, so that a first tuple can be taken below.
      if ( possibleTuples.isEmpty( ) )
      {
        final PersistentList newList = new PersistentList( );
        TransactionManager.getContext( ).set( target.getObject( ), attributeName, newList.getObject( ) );
        possibleTuples = TransactionManager.getContext( ).get( target.getObject( ), attributeName );
      }
      // Only the first tuple is used; its second element is taken as the UserObject of the stored
      // list.
      final UserObject userObject = (UserObject) ( (Tuple) possibleTuples.iterator( ).next( ) ).getSecond( );
      // The cache is keyed by the UserObject id, so later fetches of the same id reuse one list
      // instance; on a miss, the object factory builds the list and it is cached.
      MutableList<MutableList<NatuerlichePerson>> personGroups = (MutableList<MutableList<NatuerlichePerson>>) TransactionManager.getContext( ).getCache( ).get( userObject.getId( ) );
      if ( personGroups == null )
      {
        personGroups = (MutableList<MutableList<NatuerlichePerson>>) ObjectFactoryProvider.instance( ).createObject( userObject );
        TransactionManager.getContext( ).getCache( ).put( userObject.getId( ), personGroups );
      }
      // Binds the list to its UserObject even when the list came from the cache.
      AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableList$setObject( personGroups, userObject );

      // setAccessible lets reflection write the private final field; an IllegalAccessException is
      // rethrown as a FrameworkException that keeps its message.
      Field field = signature.getField( );
      field.setAccessible(true);
      try {
        field.set(target, personGroups);
        AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).add( attributeName );
        return personGroups;
      } catch (IllegalAccessException exc) {
        throw new FrameworkException("Field access error : " + exc.getMessage( ));
      }
    }

    private static final MutableList readPersonGroupsForGet( final PersonGroups self, final PersonGroups that )
    {
      return that.personGroups;
    }

    /**
     * Follows the same steps as fetchPersonGroupsForAdd; it differs only in the join point it is
     * called with and in the read helper used on the fast path.
     */
    private static final MutableList fetchPersonGroupsForGet( final PersonGroups self, final PersonGroups that, final AnyTypeDbAspect anyTypeDbAspect, final AnyType target, final AroundClosure aroundClosure, final org.aspectj.lang.JoinPoint.StaticPart joinPointStaticPart )
    {
      final FieldSignature signature = (FieldSignature)joinPointStaticPart.getSignature();
      final String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature( anyTypeDbAspect, signature.toString( ) );
      if ( AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).contains( attributeName ) )
      {
        return PersonGroups.readPersonGroupsForGet( self, (PersonGroups) target );
      }
      Collection possibleTuples = TransactionManager.getContext( ).get( target.getObject( ), attributeName );
      AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).add( attributeName );
      if ( possibleTuples.isEmpty( ) )
      {
        final PersistentList newList = new PersistentList( );
        TransactionManager.getContext( ).set( target.getObject( ), attributeName, newList.getObject( ) );
        possibleTuples = TransactionManager.getContext( ).get( target.getObject( ), attributeName );
      }
      final UserObject userObject = (UserObject) ( (Tuple) possibleTuples.iterator( ).next( ) ).getSecond( );
      MutableList<MutableList<NatuerlichePerson>> personGroups = (MutableList<MutableList<NatuerlichePerson>>) TransactionManager.getContext( ).getCache( ).get( userObject.getId( ) );
      if ( personGroups == null )
      {
        personGroups = (MutableList<MutableList<NatuerlichePerson>>) ObjectFactoryProvider.instance( ).createObject( userObject );
        TransactionManager.getContext( ).getCache( ).put( userObject.getId( ), personGroups );
      }
      AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_collections_MutableList$setObject( personGroups, userObject );

      Field field = signature.getField( );
      field.setAccessible(true);
      try {
        field.set(target, personGroups);
        AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).add( attributeName );
        return personGroups;
      } catch (IllegalAccessException exc) {
        throw new FrameworkException("Field access error : " + exc.getMessage( ));
      }
    }

    private static void initJoinPoints() {
      // Each makeSJP pairs a kind, "field-set" or "field-get", with a field signature naming
      // personGroups, its declaring class and its type, plus a position number.
      final Factory factory = new Factory( "PersonGroups.java", PersonGroups.class );

      PersonGroups.personGroupsSetJoinPoint = factory.makeSJP( "field-set", factory.makeFieldSig( "12", "personGroups", "generated.model.de.fhdw.partner.PersonGroups", "de.fhdw.wtf.context.model.collections.MutableList" ), 20 );

      PersonGroups.personGroupsAddGetJoinPoint = factory.makeSJP( "field-get", factory.makeFieldSig( "12", "personGroups", "generated.model.de.fhdw.partner.PersonGroups", "de.fhdw.wtf.context.model.collections.MutableList" ), 30 );

      PersonGroups.personGroupsGetJoinPoint = factory.makeSJP( "field-get", factory.makeFieldSig( "12", "personGroups", "generated.model.de.fhdw.partner.PersonGroups", "de.fhdw.wtf.context.model.collections.MutableList" ), 39 );
    }
}
