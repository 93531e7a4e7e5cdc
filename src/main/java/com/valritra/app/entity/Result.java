/*
 * Holds the string value under the "result" key of a JSON reply.
 */
package com.valritra.app.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 获取返回 {"result":the json string}的对应值
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Result {
    private String result;
}
