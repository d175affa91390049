/*
 * Adapts a zzee instance to the zzhz interface by pure delegation. Each method passes its
 * arguments unchanged to one delegate method and returns that method's result, and the class keeps
 * no state beyond the delegate. The interface and delegate method names differ, so the pairing is
 * fixed only by the calls below; for example, zzg calls zzh and zzu calls zzB.
 */
package o;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhz;

import java.util.List;
import java.util.Map;

public final class AppMeasurementWrapper implements zzhz
{
    /**
     * Set once in the constructor and package-visible. Every forwarded call goes through it, so a
     * null delegate makes each method throw a NullPointerException.
     */
    final zzee delegate;
    
    public AppMeasurementWrapper(final zzee delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final int zza(final String s) {
        return this.delegate.zza(s);
    }
    
    @Override
    public final long zzb() {
        return this.delegate.zzb();
    }
    
    /**
     * The names shift from here on: zzg maps to delegate zzh, and zzh through zzk map to zzl
     * through zzo.
     */
    @Override
    public final Object zzg(final int n) {
        return this.delegate.zzh(n);
    }
    
    @Override
    public final String zzh() {
        return this.delegate.zzl();
    }
    
    @Override
    public final String zzi() {
        return this.delegate.zzm();
    }
    
    @Override
    public final String zzj() {
        return this.delegate.zzn();
    }
    
    @Override
    public final String zzk() {
        return this.delegate.zzo();
    }
    
    @Override
    public final List zzm(final String s, final String s2) {
        return this.delegate.zzp(s, s2);
    }
    
    @Override
    public final Map zzo(final String s, final String s2, final boolean b) {
        return this.delegate.zzq(s, s2, b);
    }
    
    @Override
    public final void zzp(final String s) {
        this.delegate.zzu(s);
    }
    
    @Override
    public final void zzq(final String s, final String s2, final Bundle bundle) {
        this.delegate.zzv(s, s2, bundle);
    }
    
    @Override
    public final void zzr(final String s) {
        this.delegate.zzw(s);
    }
    
    @Override
    public final void zzs(final String s, final String s2, final Bundle bundle) {
        this.delegate.zzy(s, s2, bundle);
    }
    
    /**
     * The long argument is passed through as the fourth parameter of zzz, after the two strings
     * and the bundle.
     */
    @Override
    public final void zzt(final String s, final String s2, final Bundle bundle, final long n) {
        this.delegate.zzz(s, s2, bundle, n);
    }
    
    @Override
    public final void zzu(final zzgu callback) {
        this.delegate.zzB(callback);
    }
    
    @Override
    public final void zzv(final Bundle bundle) {
        this.delegate.zzD(bundle);
    }
    
    @Override
    public final void zzw(final zzgt handler) {
        this.delegate.zzJ(handler);
    }
    
    @Override
    public final void zzx(final zzgu callback) {
        this.delegate.zzO(callback);
    }
}
