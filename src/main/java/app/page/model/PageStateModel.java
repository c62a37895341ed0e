package app.page.model;

import d.n.p;
import d.n.x;

import java.util.Collection;

import common.model.PageItem;

/**
 * Both holders are final and created once here; they are never replaced.
 */
public class PageStateModel extends x {
    public final p<String> message = new p<>();
    public final p<Collection<PageItem>> items = new p<>();
}
