// Stand-in alias for the shrunk name of Kotlin's kotlin.jvm.internal.PropertyReference1, not the real kotlin-stdlib.
package kotlin.r.d;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.reflect.KDeclarationContainer;

/**
 * Base class of compiled one-receiver property references under its shrunk name. Subclasses give
 * the name, owner and signature under the shrunk names {@code g}, {@code h} and {@code j}; the real
 * getters hand on to them.
 */
public abstract class m extends PropertyReference1 implements kotlin.t.e_2 {

    /** getName */
    public abstract String g();

    /** getOwner */
    public abstract KDeclarationContainer h();

    /** getSignature */
    public abstract String j();

    @Override
    public String getName() {
        return g();
    }

    @Override
    public KDeclarationContainer getOwner() {
        return h();
    }

    @Override
    public String getSignature() {
        return j();
    }
}
