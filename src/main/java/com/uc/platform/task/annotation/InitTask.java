package com.uc.platform.task.annotation;

import com.uc.platform.task.TaskStage;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记初始化任务
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@Documented
public @interface InitTask {

    // 任务 ID
    String taskId();

    // 任务执行时机
    TaskStage stage() default TaskStage.MAIN_CREATE;

    // 是否强制执行
    boolean force() default false;

}
