// Stand-in for the ads SDK's OnInitializationCompleteListener (shrunk name r2.b_2): told once initialisation is done.
package r2;

public interface b_2 {

    void a();
}
