// Stand-in for an unidentified class of the shrunk build (one caller, SettingsFragment, only constructs it), not the real class.
package e.f.a.a.a;

public final class d_2 {
}
