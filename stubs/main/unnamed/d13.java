// Stand-in for React Native's ReactDelegate.
package unnamed;

public class d13 {
   // f is the React host.
   public DelegateHost f;
}
