/*
 * Holds a Kommunikationskanal with a city (Str) and a number (Int), both written once in the
 * constructor and read only through fetch helpers backed by AnyTypeDbAspect. The static block
 * builds one set and one get join-point descriptor per field before any instance exists. The
 * constructor assigns each field and fires the aspect's after advice for that set. toString reads
 * both values through fetchNr and fetchStadt. These return the field when the attribute is already
 * marked valid; otherwise they load the stored value from the transaction context, wrap it, and
 * write it into the field by reflection.
 */
package generated.model.de.fhdw.partner;

import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.exception.FrameworkException;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.AnyTypeDbAspect;
import de.fhdw.wtf.context.model.Int;
import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.persistence.meta.IntegerValue;
import de.fhdw.wtf.persistence.meta.StringValue;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.lang.reflect.Field;
import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.FieldSignature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class Postfach extends Kommunikationskanal
{
  /**
   * Both fields are final, yet the fetch helpers replace them by reflection with wrappers built
   * from stored values.
   */
  private final Str stadt;

  private final Int nr;

  private static JoinPoint.StaticPart stadtSetJoinPoint;

  private static JoinPoint.StaticPart nrSetJoinPoint;

  private static JoinPoint.StaticPart nrGetJoinPoint;

  private static JoinPoint.StaticPart stadtGetJoinPoint;

    static {
      initJoinPoints();
    }

    /**
     * stadt is assigned and advised first, then nr. Each field's pair of after advices runs only
     * when the aspect's cflow counter is not valid. The first advice is the same for both fields,
     * while the second one called differs between stadt and nr.
     */
    public Postfach( final Str stadt, final Int nr )
    {
      try
      {
        try
        {
          this.stadt = stadt;
        }
        finally
        {
          if ( ! AnyTypeDbAspect.ajc$cflowCounter$0 .isValid() )
            AnyTypeDbAspect.aspectOf( ).ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0( this, stadt, Postfach.stadtSetJoinPoint );
        }
      }
      finally
      {
        if ( ! AnyTypeDbAspect.ajc$cflowCounter$0 .isValid() )
          AnyTypeDbAspect.aspectOf( ).ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$10$16a12771( this, stadt, Postfach.stadtSetJoinPoint );
      }
      try
      {
        try
        {
          this.nr = nr;
        }
        finally
        {
          if ( ! AnyTypeDbAspect.ajc$cflowCounter$0 .isValid() )
            AnyTypeDbAspect.aspectOf( ).ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$4$5f533cc0( this, nr, Postfach.nrSetJoinPoint );
        }
      }
      finally
      {
        if ( ! AnyTypeDbAspect.ajc$cflowCounter$0 .isValid() )
          AnyTypeDbAspect.aspectOf( ).ajc$after$de_fhdw_wtf_context_model_AnyTypeDbAspect$11$ef3eb2f( this, nr, Postfach.nrSetJoinPoint );
      }
    }

    @Override
    public String toString( )
    {
      // The result is the number, one space, then the city; for example, nr 12 and stadt "Essen"
      // give "12 Essen".
      final StringBuilder sb = new StringBuilder( String.valueOf( Postfach.fetchNr( this, this, AnyTypeDbAspect.aspectOf(), this, null, Postfach.nrGetJoinPoint ).toString( ) ) ).append( " " );
      return sb.append( Postfach.fetchStadt( this, this, AnyTypeDbAspect.aspectOf(), this, null, Postfach.stadtGetJoinPoint ).toString( ) ).toString( );
    }

    private static final Int readNr( final Postfach self, final Postfach that )
    {
      return that.nr;
    }

    /**
     * Expects the context to hold at least one tuple for nr; the second element of the first tuple
     * is read as an IntegerValue.
     */
    private static final Int fetchNr( final Postfach self, final Postfach that, final AnyTypeDbAspect anyTypeDbAspect, final AnyType target, final AroundClosure aroundClosure, final org.aspectj.lang.JoinPoint.StaticPart joinPointStaticPart )
    {
      final FieldSignature signature = (FieldSignature)joinPointStaticPart.getSignature();
      final String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature( anyTypeDbAspect, signature.toString( ) );

      // Fast path: once nr is marked valid, the field already holds the loaded value and the store
      // is not queried.
      if ( AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).contains( attributeName ) ) {
        return Postfach.readNr( self, (Postfach) target );
      }

      final Collection possibleTuples = TransactionManager.getContext( ).get( target.getObject( ), attributeName );
      // Each load builds a new Int around the stored value; no cache lookup is made, unlike the
      // list fetch.
      final Int result = new Int( (IntegerValue) ( ( Tuple ) possibleTuples.iterator().next() ).getSecond( ) );
      // The name is marked valid before the reflective write, and the add after the write repeats
      // it.
      AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).add( attributeName );

      // setAccessible allows writing the private final field; an IllegalAccessException becomes a
      // FrameworkException with the same message.
      Field field = signature.getField( );
      field .setAccessible( true );

      try {
        field.set( target, result );
        AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).add( attributeName );
        return result;
      } catch (IllegalAccessException exc) {
        throw new FrameworkException("Field access error : " + exc.getMessage( ));
      }
    }

    private static final Str readStadt( final Postfach self, final Postfach that )
    {
      return that.stadt;
    }

    /**
     * Follows the same steps as fetchNr, but the second element of the first tuple is read as a
     * StringValue and wrapped in a new Str.
     */
    private static final Str fetchStadt( final Postfach self, final Postfach that, final AnyTypeDbAspect anyTypeDbAspect, final AnyType target, final AroundClosure aroundClosure, final org.aspectj.lang.JoinPoint.StaticPart joinPointStaticPart )
    {
      final FieldSignature signature = (FieldSignature)joinPointStaticPart.getSignature();
      final String attributeName = AnyTypeDbAspect.ajc$inlineAccessMethod$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyTypeDbAspect$stripSignature( anyTypeDbAspect, signature.toString( ) );

      if ( AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).contains( attributeName ) ) {
        return Postfach.readStadt( self, (Postfach) target );
      }

      final Collection possibleTuples = TransactionManager.getContext( ).get( target.getObject( ), attributeName );
      final Str result = new Str( (StringValue) ( ( Tuple ) possibleTuples.iterator().next() ).getSecond( ) );
      AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).add( attributeName );

      Field field = signature.getField( );
      field .setAccessible( true );

      try {
        field.set( target, result );
        AnyTypeDbAspect.ajc$interFieldGetDispatch$de_fhdw_wtf_context_model_AnyTypeDbAspect$de_fhdw_wtf_context_model_AnyType$valid( target ).add( attributeName );
        return result;
      } catch (IllegalAccessException exc) {
        throw new FrameworkException("Field access error : " + exc.getMessage( ));
      }
    }

    private static void initJoinPoints() {
      // stadt and nr each get a "field-set" and a "field-get" descriptor; each signature carries
      // the field name, the declaring class and the field type.
      final Factory factory = new Factory( "Postfach.java", Postfach.class );

      Postfach.stadtSetJoinPoint = factory.makeSJP( "field-set", factory.makeFieldSig( "12", "stadt", "generated.model.de.fhdw.partner.Postfach", "de.fhdw.wtf.context.model.Str" ), 30 );

      Postfach.nrSetJoinPoint = factory.makeSJP( "field-set", factory.makeFieldSig( "12", "nr", "generated.model.de.fhdw.partner.Postfach", "de.fhdw.wtf.context.model.Int" ), 31 );

      Postfach.nrGetJoinPoint = factory.makeSJP( "field-get", factory.makeFieldSig( "12", "nr", "generated.model.de.fhdw.partner.Postfach", "de.fhdw.wtf.context.model.Int" ), 36 );

      Postfach.stadtGetJoinPoint = factory.makeSJP( "field-get", factory.makeFieldSig( "12", "stadt", "generated.model.de.fhdw.partner.Postfach", "de.fhdw.wtf.context.model.Str" ), 36 );
    }
}
