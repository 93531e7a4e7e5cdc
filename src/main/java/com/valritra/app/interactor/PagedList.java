package com.valritra.app.interactor;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of a server list: {count, next, previous, results}, where next and previous are the
 * URLs of the neighbouring pages (null at either end).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PagedList<T> {
    private int count;
    private String next;
    private String previous;
    private List<T> results;
}
