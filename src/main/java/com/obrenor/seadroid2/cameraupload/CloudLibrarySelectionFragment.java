/*
 * Builds a FolderList over the current account's DataManager and acts as its Host. FolderList
 * reports place changes, password needs and sign-in needs back here, and this fragment answers
 * with dialogs whose listeners reach back through the static access$ methods. Libraries load in
 * onActivityCreated, and FolderList.stop runs when the view goes. The choose button is enabled
 * only inside a library; chooseFolder saves the open library and folder for camera upload and
 * closes the activity.
 */
package com.obrenor.seadroid2.cameraupload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.SeafRepo;
import com.obrenor.seadroid2.ui.FolderList;
import com.obrenor.seadroid2.ui.NavContext;
import com.obrenor.seadroid2.ui.dialog.PasswordDialog;
import com.obrenor.seadroid2.ui.dialog.SignInDialog;
import com.ps.gosecured.SettingsManager;

/**
 * Lets the user choose a folder of one of the current account's libraries for camera upload.
 */
public class CloudLibrarySelectionFragment extends Fragment implements FolderList.Host {
    private Account account;
    private DataManager dataManager;
    private FolderList folderList;
    private Button chooseButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.library_selection, container, false);
        // The account is read once, when the view is built, and chooseFolder later saves the
        // folder under this account.
        account = new AccountManager(getActivity()).getCurrentAccount();
        dataManager = new DataManager(account);
        ListView list = (ListView) view.findViewById(R.id.library_list);
        folderList = new FolderList(getActivity(), dataManager, list, (TextView) view.findViewById(R.id.library_empty), this);
        list.setOnItemClickListener(new CloudLibrarySelectionFragment$3(this));
        view.findViewById(R.id.library_refresh).setOnClickListener(new CloudLibrarySelectionFragment$1(this));
        chooseButton = (Button) view.findViewById(R.id.library_choose);
        chooseButton.setOnClickListener(new CloudLibrarySelectionFragment$2(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts at the library list; FolderList then reports each place through onPlaceChanged.
        folderList.loadRepos();
    }

    @Override
    public void onDestroyView() {
        folderList.stop();
        super.onDestroyView();
    }

    public void onListItemClick(View v, int position, long id) {
        folderList.onItemClick(v, position, id);
    }

    void navigateUp() {
        folderList.navigateUp();
    }

    @Override
    public void onPlaceChanged(NavContext nav) {
        // The subtitle is the library name followed by the folder path, e.g. "Photos" and
        // "/camera" show "Photos/camera"; at the library list it is cleared. Home-as-up shows only
        // inside a library, where the activity routes it to navigateUp.
        getActivity().getActionBar().setSubtitle(nav.inRepo() ? nav.getRepoName() + nav.getDirPath() : null);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(nav.inRepo());
        // A folder can be chosen only inside a library, since chooseFolder saves the library id
        // and folder path from the NavContext.
        chooseButton.setEnabled(nav.inRepo());
    }

    @Override
    public void onPasswordNeeded(SeafRepo repo, View v, int position, long id) {
        PasswordDialog dialog = new PasswordDialog();
        dialog.init(dataManager, repo.getID(), repo.getName());
        dialog.show(getFragmentManager(), new CloudLibrarySelectionFragment$5(this, v, position, id), "PasswordDialog");
    }

    @Override
    public void onSignInNeeded(boolean forceRefresh) {
        SignInDialog dialog = new SignInDialog();
        dialog.init(account);
        // The listener depends on the place: inside a library it is one that carries forceRefresh,
        // and at the library list a different one.
        dialog.show(getFragmentManager(), folderList.navContext.inRepo()
                ? new CloudLibrarySelectionFragment$4(this, forceRefresh) : new CloudLibrarySelectionFragment$6(this), "SignInDialog");
    }

    /** Saves the open folder as the one that photos go to. */
    private void chooseFolder() {
        NavContext nav = folderList.navContext;
        // Saved with the account's email and server, which CameraUploadService matches against the
        // saved signed-in accounts on each start.
        SettingsManager.instance().saveCameraUploadRepo(account.getEmail(), account.getServer(), nav.getRepoID(),
                nav.getRepoName(), nav.getDirPath());
        getActivity().finish();
    }

    /**
     * These static entry points give the listener classes access to private state: refresh
     * FolderList, choose the folder, load the open folder, or reload the libraries.
     */
    public static void access$000(CloudLibrarySelectionFragment f, boolean forceRefresh) { f.folderList.refresh(forceRefresh); }

    public static void access$100(CloudLibrarySelectionFragment f) { f.chooseFolder(); }

    public static void access$200(CloudLibrarySelectionFragment f, boolean forceRefresh) { f.folderList.loadDir(forceRefresh); }

    public static void access$300(CloudLibrarySelectionFragment f) { f.folderList.loadRepos(); }
}
