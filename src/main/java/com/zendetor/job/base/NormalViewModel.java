package com.zendetor.job.base;

import androidx.lifecycle.ViewModel;

/** The view model of screens that send no request. */
public class NormalViewModel extends ViewModel {
}
