-- Schema of the classroom server database (MySQL / MariaDB), utf8mb4.

CREATE TABLE IF NOT EXISTS tb_base_info (
    id varchar(64) NOT NULL,
    teacher_id varchar(64) DEFAULT NULL,
    class_id varchar(64) DEFAULT NULL,
    school_id varchar(64) DEFAULT NULL,
    subject_id varchar(64) DEFAULT NULL,
    phase_id varchar(64) DEFAULT NULL,
    version_id varchar(64) DEFAULT NULL,
    material_id varchar(64) DEFAULT NULL,
    chapter_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_class_practise (
    id varchar(64) NOT NULL,
    class_id varchar(64) DEFAULT NULL,
    name varchar(255) DEFAULT NULL,
    exam_time int DEFAULT NULL,
    timer_time int DEFAULT NULL,
    is_timer tinyint(1) DEFAULT NULL,
    cloud_paper_resource_id varchar(64) DEFAULT NULL,
    question_count int DEFAULT NULL,
    class_rate float DEFAULT NULL,
    start_time datetime DEFAULT NULL,
    end_time datetime DEFAULT NULL,
    create_by varchar(64) DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    activity_id varchar(64) DEFAULT NULL,
    pc_paper_id varchar(64) DEFAULT NULL,
    cloud_question_id varchar(64) DEFAULT NULL,
    type int DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_comment_attachment (
    id varchar(64) NOT NULL,
    comment_assignment_id varchar(64) DEFAULT NULL,
    url varchar(1024) DEFAULT NULL,
    sort int DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_frame_user (
    id varchar(64) NOT NULL,
    type int DEFAULT NULL,
    code varchar(64) DEFAULT NULL,
    name varchar(255) DEFAULT NULL,
    phone_number varchar(64) DEFAULT NULL,
    id_number varchar(64) DEFAULT NULL,
    number varchar(64) DEFAULT NULL,
    class_id varchar(64) DEFAULT NULL,
    school_id varchar(64) DEFAULT NULL,
    portrait_url varchar(1024) DEFAULT NULL,
    answer_machine_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_comment_assignment (
    id varchar(64) NOT NULL,
    node_id varchar(64) DEFAULT NULL,
    name varchar(255) DEFAULT NULL,
    assignment_type int DEFAULT NULL,
    pc_class_practise_id varchar(64) DEFAULT NULL,
    activity_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_material (
    id varchar(64) NOT NULL,
    resource_id varchar(64) DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    url varchar(1024) DEFAULT NULL,
    doc_type int DEFAULT NULL,
    resource_name varchar(255) DEFAULT NULL,
    resource_type int DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_push_record (
    id varchar(64) NOT NULL,
    resource_id varchar(64) DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    activity_id varchar(64) DEFAULT NULL,
    subject_id varchar(64) DEFAULT NULL,
    name varchar(255) DEFAULT NULL,
    is_sync tinyint(1) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_push_resource (
    id varchar(64) NOT NULL,
    resource_id varchar(64) DEFAULT NULL,
    resource_name varchar(255) DEFAULT NULL,
    url varchar(1024) DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    type int DEFAULT NULL,
    doc_type int DEFAULT NULL,
    is_sync tinyint(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_random_question (
    id varchar(64) NOT NULL,
    student_id varchar(64) DEFAULT NULL,
    student_name varchar(255) DEFAULT NULL,
    comment text DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    is_praise tinyint(1) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_record (
    id varchar(64) NOT NULL,
    url varchar(1024) DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    resource_id varchar(64) DEFAULT NULL,
    attachment_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_screen_board (
    id varchar(64) NOT NULL,
    name varchar(255) DEFAULT NULL,
    url varchar(1024) DEFAULT NULL,
    sort int DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_speedily_answer (
    id varchar(64) NOT NULL,
    student_id varchar(64) DEFAULT NULL,
    student_name varchar(255) DEFAULT NULL,
    comment text DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    is_praise tinyint(1) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_student_show (
    id varchar(64) NOT NULL,
    student_id varchar(64) DEFAULT NULL,
    student_name varchar(255) DEFAULT NULL,
    sort int DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    time int DEFAULT NULL,
    url varchar(1024) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_teaching_record (
    id varchar(64) NOT NULL,
    begin_page int DEFAULT NULL,
    end_page int DEFAULT NULL,
    resource_id varchar(64) DEFAULT NULL,
    resource_name varchar(255) DEFAULT NULL,
    url varchar(1024) DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_video (
    id varchar(64) NOT NULL,
    resource_id varchar(64) DEFAULT NULL,
    resource_name varchar(255) DEFAULT NULL,
    url varchar(1024) DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_vote (
    id varchar(64) NOT NULL,
    count int DEFAULT NULL,
    url varchar(1024) DEFAULT NULL,
    is_anonymous tinyint(1) DEFAULT NULL,
    activity_id varchar(64) DEFAULT NULL,
    node_id varchar(64) DEFAULT NULL,
    show_type int DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_node_work_upload (
    id varchar(64) NOT NULL,
    node_id varchar(64) DEFAULT NULL,
    user_id varchar(64) DEFAULT NULL,
    user_type int DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_paper (
    id varchar(64) NOT NULL,
    name varchar(255) DEFAULT NULL,
    media_url varchar(1024) DEFAULT NULL,
    create_at datetime DEFAULT NULL,
    create_by varchar(64) DEFAULT NULL,
    cloud_paper_resource_id varchar(64) DEFAULT NULL,
    base_info_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_practise_actor (
    id varchar(64) NOT NULL,
    student_id varchar(64) DEFAULT NULL,
    exam_time int DEFAULT NULL,
    practise_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_push_student_list (
    id varchar(64) NOT NULL,
    student_id varchar(64) DEFAULT NULL,
    record_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_question_answer (
    id varchar(64) NOT NULL,
    solution text DEFAULT NULL,
    result int DEFAULT NULL,
    score float DEFAULT NULL,
    ratio float DEFAULT NULL,
    url varchar(1024) DEFAULT NULL,
    attachment_type int DEFAULT NULL,
    question_id varchar(64) DEFAULT NULL,
    create_at datetime DEFAULT NULL,
    create_by varchar(64) DEFAULT NULL,
    practise_id varchar(64) DEFAULT NULL,
    user_time int DEFAULT NULL,
    title text DEFAULT NULL,
    actor_id varchar(64) DEFAULT NULL,
    question_resource_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_question (
    id varchar(64) NOT NULL,
    question_no varchar(64) DEFAULT NULL,
    sort int DEFAULT NULL,
    type int DEFAULT NULL,
    answer text DEFAULT NULL,
    create_at datetime DEFAULT NULL,
    create_by varchar(64) DEFAULT NULL,
    option_count int DEFAULT NULL,
    paper_id varchar(64) DEFAULT NULL,
    question_resource_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_record_info (
    id varchar(64) NOT NULL,
    user_id varchar(64) DEFAULT NULL,
    type int DEFAULT NULL,
    count int DEFAULT NULL,
    time_shaft_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_resource (
    id varchar(64) NOT NULL,
    name varchar(255) DEFAULT NULL,
    url varchar(1024) DEFAULT NULL,
    attachment_type varchar(255) DEFAULT NULL,
    doc_type varchar(255) DEFAULT NULL,
    cloud_resource_id varchar(64) DEFAULT NULL,
    is_sync tinyint(1) NOT NULL DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_time_shaft_attribute (
    id varchar(64) NOT NULL,
    time_shaft_id varchar(64) DEFAULT NULL,
    relation_id varchar(64) DEFAULT NULL,
    name varchar(255) DEFAULT NULL,
    level int DEFAULT NULL,
    type int DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_time_shaft (
    id varchar(64) NOT NULL,
    name varchar(255) DEFAULT NULL,
    start_time datetime DEFAULT NULL,
    end_time datetime DEFAULT NULL,
    term_id varchar(64) DEFAULT NULL,
    teacher_id varchar(64) DEFAULT NULL,
    class_id varchar(64) DEFAULT NULL,
    subject_id varchar(64) DEFAULT NULL,
    phase_id varchar(64) DEFAULT NULL,
    grade_id varchar(64) DEFAULT NULL,
    school_id varchar(64) DEFAULT NULL,
    city_id varchar(64) DEFAULT NULL,
    region_id varchar(64) DEFAULT NULL,
    is_sync int DEFAULT NULL,
    is_record tinyint(1) DEFAULT NULL,
    retry_time int DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_time_shaft_node (
    id varchar(64) NOT NULL,
    type int DEFAULT NULL,
    start_time datetime DEFAULT NULL,
    total_time int DEFAULT NULL,
    logo_url varchar(1024) DEFAULT NULL,
    shaft_id varchar(64) DEFAULT NULL,
    chapter_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_vote_solution (
    id varchar(64) NOT NULL,
    solution text DEFAULT NULL,
    vote_id varchar(64) DEFAULT NULL,
    student_id varchar(64) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_work_attachment (
    id varchar(64) NOT NULL,
    url varchar(1024) DEFAULT NULL,
    work_upload_id varchar(64) DEFAULT NULL,
    sort int DEFAULT NULL,
    type int DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

