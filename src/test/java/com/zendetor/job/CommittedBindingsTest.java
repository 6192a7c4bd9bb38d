/*
 * Checks that every binding class kept as a source file under the databinding folder can inflate
 * its layout. For each file it derives the class name, reflectively calls the static
 * inflate(LayoutInflater), and asserts that the result has a root view. The folder path is
 * relative, so the test must run from the module directory.
 */
package com.zendetor.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The binding classes the project holds as sources bind the views of their layouts. */
@RunWith(RobolectricTestRunner.class)
public class CommittedBindingsTest {
    @Test
    public void everyCommittedBindingInflatesItsLayout() throws Exception {
        // The AppTheme wrapper lets theme attributes used in the layouts resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        File[] sources = new File("src/main/java/com/zendetor/job/databinding").listFiles();
        // The count is pinned at 24, so adding or removing a binding source fails here until the
        // number is changed.
        assertEquals(24, sources.length);
        for (File source : sources) {
            // Only ".java" is stripped, so any other file in the folder would make Class.forName
            // fail.
            String name = "com.zendetor.job.databinding." + source.getName().replace(".java", "");
            ViewBinding binding = (ViewBinding) Class.forName(name)
                    .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(name, binding.getRoot());
        }
    }
}
