/*
 * Base for conference view models: all instances share one static request object, while each gets
 * its own logger.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.ViewModel;

import com.zalmezo.utility.Logger;
import com.zalmezo.vilin.request.Conference;

public abstract class ConferenceViewModel extends ViewModel {
    protected static final Conference conference = new Conference();
    protected final Logger log = Logger.get(this);
}
