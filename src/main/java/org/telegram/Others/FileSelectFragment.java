/*
 * Lets the user browse folders, starting in the backup folder, and pick a file. listFiles fills
 * one list with the parent folder first, then the sorted child folders and matching files, and
 * updates the title and the adapter. The adapter shows that list, and the item click either goes
 * into a folder, so listFiles runs again, or passes the file's absolute path to the delegate.
 * fileExtension and additionalExtensions must be set before createView, since the first listing
 * happens there.
 */
package org.telegram.Others;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.RecyclerListView;

/**
 * A file picker that starts in the backup folder: it lists the folder above ("..") and the
 * folders and files with the wanted extensions of the current folder; a tap on a folder goes into
 * it, a tap on a file hands its path to the delegate.
 */
public class FileSelectFragment extends BaseFragment {

    public interface FileSelectDelegate {
        void didSelectFile(FileSelectFragment fragment, String path);
    }

    public String fileExtension;
    /**
     * Empty by default so the loop in isWanted can run without a null check; a null array here
     * would throw there.
     */
    public String[] additionalExtensions = new String[0];
    private final boolean showHidden;
    private FileSelectDelegate delegate;
    /**
     * Set when the fragment is constructed; listFiles replaces it with each folder visited.
     */
    private File currentDir = SaveSettingsClickListener.getBackupDirectory();
    private final ArrayList<File> items = new ArrayList<>();
    private RecyclerListView listView;

    public FileSelectFragment(boolean showHidden) {
        this.showHidden = showHidden;
    }

    public void setDelegate(FileSelectDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Folders always pass so the user can move through them; files pass on a plain, case-sensitive
     * suffix match, e.g. with fileExtension ".xml" and additionalExtensions {".db"}, "a.xml" and
     * "favorites.db" pass and "a.txt" does not.
     */
    private boolean isWanted(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName();
        if (fileExtension != null && name.endsWith(fileExtension)) {
            return true;
        }
        for (String extension : additionalExtensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private void listFiles(File dir) {
        // Creates the folder if it is missing, so the first visit to the backup folder lists an
        // empty folder instead of nothing.
        dir.mkdirs();
        currentDir = dir;
        items.clear();
        // The parent goes first, so position 0 is the ".." row; a root folder has no parent and so
        // gets no such row.
        if (dir.getParentFile() != null) {
            items.add(dir.getParentFile());
        }
        // listFiles returns null for a folder that can't be read; the list then holds only the
        // parent row.
        File[] files = dir.listFiles();
        if (files != null) {
            // Folders come before files, then names are compared ignoring case: folders "b" and
            // "A" with file "c" sort as A, b, c.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                // Names starting with a dot are left out unless showHidden was passed as true.
                if ((showHidden || !file.getName().startsWith(".")) && isWanted(file)) {
                    items.add(file);
                }
            }
        }
        actionBar.setTitle(dir.getName());
        // The adapter is set in createView before the first listFiles call, so this also refreshes
        // the first listing.
        if (listView != null && listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back button set above; it closes the picker without calling the
                // delegate.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        listView = new RecyclerListView(context);
        listView.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(new RecyclerListView.SelectionAdapter() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new TextSettingsCell(context);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new RecyclerListView.Holder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                File file = items.get(position);
                // Checking against the parent, not only position 0, keeps a root folder's first
                // child from being labelled "..".
                boolean up = position == 0 && file.equals(currentDir.getParentFile());
                // Folders show "/" and files show their length in bytes, e.g. "2048 B".
                String value = file.isDirectory() ? "/" : file.length() + " B";
                ((TextSettingsCell) holder.itemView).setTextAndValue(up ? ".." : file.getName(), value, true);
            }
        });
        listView.setOnItemClickListener((view, position) -> {
            File file = items.get(position);
            // The ".." row is a folder too, so tapping it goes up through the same path.
            if (file.isDirectory()) {
                listFiles(file);
            } else if (delegate != null) {
                delegate.didSelectFile(this, file.getAbsolutePath());
            }
        });
        fragmentView = listView;
        listFiles(currentDir);
        return fragmentView;
    }
}
