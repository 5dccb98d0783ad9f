// Stand-in for androidx.fragment.app.Fragment (shrunk name p_2): hands the work on to android.app.Fragment.
package androidx.fragment.app;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * The framework callbacks call the code's names: onAttach B, onCreate C, onCreateOptionsMenu D,
 * onCreateView E, onDestroy F, onDestroyView G, onDetach H, onOptionsItemSelected K, onPause L,
 * onResume N, onSaveInstanceState O, onStart P, onStop Q.
 */
public class p_2 extends Fragment {

    /** Lifecycle state: 1 while created, 2 once the view exists. */
    public int i;

    /** Has an options menu; handed on to setHasOptionsMenu once the view is made. */
    public boolean K;

    /** "super was called" flag; the framework keeps its own. */
    public boolean M;

    /** The host activity, set on attach. */
    public FragmentActivity B;

    /** The permission request registered through U. */
    r_2 resultRequest;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        B = (FragmentActivity) getActivity();
        B(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i = 1;
        C(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        D(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = E(inflater, container, savedInstanceState);
        // i stays 2 from here on: it never reaches the later states and never falls back on stop
        // or destroy, as AndroidX's fragment state does.
        i = 2;
        setHasOptionsMenu(K);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        G();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        F();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        H();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return K(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        L();
    }

    @Override
    public void onResume() {
        super.onResume();
        N();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        O(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        P();
    }

    @Override
    public void onStop() {
        super.onStop();
        Q();
    }

    /** Delivers the answer to the request registered through U (FragmentActivity passes it on). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (resultRequest != null && requestCode == r_2.REQUEST_CODE) resultRequest.b(permissions, grantResults);
    }

    public void B(Context context) {}

    public void C(Bundle savedInstanceState) {}

    public void D(Menu menu, MenuInflater inflater) {}

    public View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void F() {}

    public void G() {}

    public void H() {}

    public boolean K(MenuItem item) {
        return false;
    }

    public void L() {}

    public void N() {}

    public void O(Bundle outState) {}

    public void P() {}

    public void Q() {}

    /** requireActivity. */
    public FragmentActivity V() {
        // Returns null when not attached, where requireActivity throws IllegalStateException.
        return (FragmentActivity) getActivity();
    }

    /** requireContext. */
    public Context W() {
        // Returns null when not attached, where requireContext throws IllegalStateException.
        return getContext();
    }

    /** getContext. */
    public Context m() {
        return getContext();
    }

    public Resources p() {
        return getResources();
    }

    public String q(int resId) {
        return getString(resId);
    }

    /** The lifecycle owner of the view: the fragment itself. */
    public Object r() {
        // AndroidX gives a separate owner that is destroyed at onDestroyView; here it is the
        // fragment, so t_2 drops an observer only once the fragment is no longer added.
        return this;
    }

    public boolean w() {
        return isAdded();
    }

    public boolean x() {
        return isHidden();
    }

    public void a0(Intent intent) {
        startActivity(intent);
    }

    /** Registers the permission request that o_2 launches. */
    public void U(r_2 listener) {
        resultRequest = listener;
    }
}
