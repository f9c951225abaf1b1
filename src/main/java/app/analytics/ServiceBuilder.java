/*
 * Builder extending s1_2 that seeds its superclass with n0_2.s(); the SupplierUtils constructor
 * argument is ignored.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.s1_2;
import util.SupplierUtils;

public final class ServiceBuilder extends s1_2 implements ProtoMessage {
    public ServiceBuilder(SupplierUtils marker) {
        super(n0_2.s());
    }
}
