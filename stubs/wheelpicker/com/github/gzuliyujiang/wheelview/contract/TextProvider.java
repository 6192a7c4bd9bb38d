// Stand-in for AndroidPicker's TextProvider (com.github.gzuliyujiang.wheelview), which no registry
// serves: an item that gives its own picker text.
package com.github.gzuliyujiang.wheelview.contract;

public interface TextProvider {
    String provideText();
}
