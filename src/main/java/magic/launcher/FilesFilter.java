package magic.launcher;

import java.io.File;

/**
 * This is the filter class used in the file chooser dialog boxes, to show
 * only files in the file chooser panel.
 */
final class FilesFilter extends javax.swing.filechooser.FileFilter
{
    private SetupDialog owner;

    /**
     * @param owner The setup dialog that uses this filter; it is not stored.
     */
    FilesFilter(final SetupDialog owner)
    {
    }
    
    @Override
    public final boolean accept(File file)
    {
        // Accepts only existing regular files. Folders and missing paths return false.
        return file.isFile();
    }

    @Override
    public final String getDescription()
    {
        return "Files";
    }
}
