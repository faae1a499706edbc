// Stand-in for Play services' OnCompleteListener (com.google.android.gms.tasks): told when a task z3.i_2 is done.
package z3;

public interface d_2 {
    void a(i_2 task);
}
