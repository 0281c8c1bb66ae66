// Stand-in for React Native's ReactHost interface.
package unnamed;

public interface DelegateHost {
}
