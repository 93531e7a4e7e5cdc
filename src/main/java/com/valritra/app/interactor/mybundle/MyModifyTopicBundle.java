package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Java bundle for editing an existing topic.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyModifyTopicBundle {

    /**
     * Carries only the description; other topic fields have no slot here.
     */
    private String desc;

}
